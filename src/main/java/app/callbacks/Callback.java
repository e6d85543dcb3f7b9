/*
 * Generic callback for asynchronous work that reports a single result, a list, an error, a start
 * or a cancellation.
 */
package app.callbacks;

import android.content.Context;

import java.util.List;

public interface Callback<T>
{
    void onSuccess(T data);
    void onError(Exception e);
    void onStarted();
    void onCancelled();
    void onListSuccess(List<T> oldDatas);
    Context getContext();
}
