/*
 * Receives the count of items still left to process, or an exception when processing fails.
 */
package app.beacon.callback;

public interface ProgressCallback {

    void onProgress(long remainingItems);

    void onError(Exception e);
}
