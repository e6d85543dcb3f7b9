package app;

import app.content.api.Logger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service registry. DiscoveryApplication registers each service under the type that
 * its callers look it up by; the app holds one instance ({@code DiscoveryApplication.mSdk}) that it
 * hands to the My Videos repositories, but the registry behind it is the same for every caller.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private static volatile boolean sDebug;

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            throw new IllegalStateException("No service registered for " + type.getName());
        }
        return type.cast(service);
    }

    public static <T> T locate(Class<T> type) {
        return get(type);
    }

    public static Logger getLogger() {
        return get(Logger.class);
    }

    public static Logger getLog() {
        return getLogger();
    }

    public static Logger logger() {
        return getLogger();
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
