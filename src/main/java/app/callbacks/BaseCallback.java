/*
 * Base Callback whose handlers only log, so subclasses override just the events they need, while
 * getContext stays abstract. The tag comes from the runtime class, so each subclass logs under its
 * own name.
 */
package app.callbacks;

import app.util.AppLog;

import java.util.List;

public abstract class BaseCallback<T> implements Callback<T>
{
    public final String TAG = AppLog.tagFor(getClass());

    @Override
    public void onSuccess(T data)
    {
        String message = String.format("onSuccess(%s)", data == null ? "null" : data.toString());
        AppLog.d();
    }

    @Override
    public void onError(Exception e)
    {
        String message = String.format("onSuccess(%s)", e.getMessage());
        AppLog.w();
    }

    @Override
    public void onStarted()
    {
        AppLog.i();
    }

    @Override
    public void onCancelled()
    {
        AppLog.i();
    }

    @Override
    public void onListSuccess(List<T> data)
    {
        // A null list is logged as size 0.
        String message = String.format("onSuccess(%d)", data == null ? 0 : data.size());
        AppLog.d();
    }
}
