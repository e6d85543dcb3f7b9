/*
 * Declares error, warning and info logging, each taking a message with a cause or a format with
 * arguments.
 */
package app.content.api;

public interface Logger {

    void error(String e, Throwable cause);

    void error(String format, Object... args);
    
    void warn(String e, Throwable cause);

    void warn(String format, Object... args);
    
    void info(String e, Throwable cause);

    void info(String format, Object... args);

    /**
     * Because these are defaults, implementers need only supply the six level methods.
     */
    default void logWarning(String e, Throwable cause) {
        warn(e, cause);
    }

    default void logError(String e, Throwable cause) {
        error(e, cause);
    }

}
