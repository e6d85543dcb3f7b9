package app.net.logging;

/**
 * An interface to represent an object that can get the default user-agent string.
 */
public interface UserAgentProvider {

    /**
     * @return The default user-agent string.
     */
    String getUserAgent();

}
