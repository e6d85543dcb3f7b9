/*
 * Holds either data or an exception for one worker run, with mState telling which. setData and
 * setException each clear the other side, so a result never holds both. A new result starts
 * unsuccessful, with no exception.
 */
package app.presenter.worker;

public class WorkerResult<T>
{
    public boolean mState;
    public Exception mException;
    public T mData;


    public WorkerResult()
    {
        setException(null);
    }


    //region Exception
    public void setException(Exception exception)
    {
        mState = false;
        mException = exception;
        mData = null;
    }


    public Exception getException()
    {
        return mException;
    }
    //endregion


    //region State
    public boolean isSuccess()
    {
        return mState;
    }
    //endregion


    //region Data
    public void setData(T data)
    {
        mState = true;
        mData = data;
        mException = null;
    }


    public T getData()
    {
        return mData;
    }
    //endregion
}
