/*
 * Single-method listener signalling that some work is done, without a result.
 */
package app.callbacks;

public interface DataListener
{
    void onDone();
}
