package app.util;

import app.content.api.Logger;

/**
 * Every method here has an empty body. A log call costs only evaluating its arguments and building
 * the varargs array.
 */
public class AppLog implements Logger {

    public static final String PREFIX = "GoApp-";

    public static final int MAX_LOG_TAG_LENGTH = 23;

    public static void flush() {
    }

    public static void pause() {
    }

    public static void resume() {
    }

    public static void release() {
    }

    public static void reset() {
    }

    // Stripped logging: the release build removed the log calls' bodies, leaving these shapes behind.
    public static void d(Object... args) {
    }

    public static void e(Object... args) {
    }

    public static void i(Object... args) {
    }

    public static void v(Object... args) {
    }

    public static void w(Object... args) {
    }

    public static void p(Object... args) {
    }

    public static void f() {
    }

    public static void ew() {
    }

    public static void enter() {
    }

    public static void debug() {
    }

    public static void verbose() {
    }

    public static void trace() {
    }

    public static void complete() {
    }

    public static void logError() {
    }

    public static void reguest() {
    }

    public static void showDebugMessage() {
    }

    public static void error() {
    }

    public static void warn() {
    }

    public static void info() {
    }

    /**
     * Truncate a tag (if needed) to match the max length allowed by Android.
     * Your tag will be truncated and everything after 22 characters will be thrown away!
     * @param simpleName
     *          A straight string with a tag, typically expecting class simple name
     * @return
     *          A truncated string (or the same string if it is short enough)
     */
    public static String truncateTag(String simpleName) {
        String tag = simpleName;
        // A name of exactly 23 characters is returned unchanged. A 30-character name comes back as
        // its first 22 characters. A null name throws NullPointerException.
        if(tag.length() > MAX_LOG_TAG_LENGTH) {
            tag = tag.substring(0, MAX_LOG_TAG_LENGTH -1);
        }
        return tag;
    }

    /**
     * Quick convenience method to get the logging tag that will be used for a given Class.
     * <code>private static final String TAG = AppLog.tagFor(ClassName.class);</code>
     * @param className
     *          The given class object for use when constructing logging tag
     * @return
     *          The class simple name typically (in truncated format if simple name is too long)
     */
    public static String tagFor(Class<?> className) {
        return truncateTag(className.getSimpleName());
    }

    /**
     * getTag and getTruncatedTag are aliases of tagFor and truncateTag.
     */
    public static String getTag(Class<?> className) {
        return tagFor(className);
    }

    public static String getTruncatedTag(String simpleName) {
        return truncateTag(simpleName);
    }

    /**
     * The Logger overrides also discard their input, including throwables.
     */
    @Override
    public void error(String tag, Object... args) {
    }

    @Override
    public void error(String tag, Throwable t) {
    }

    @Override
    public void warn(String tag, Object... args) {
    }

    @Override
    public void warn(String tag, Throwable t) {
    }

    @Override
    public void info(String tag, Object... objects) {
    }

    @Override
    public void info(String tag, Throwable t) {
    }
}
