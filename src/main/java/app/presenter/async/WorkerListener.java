/*
 * Receives a WorkerTask's outcome; at most one method runs per task.
 */
package app.presenter.async;

public interface WorkerListener<T>
{
	public void onSuccess(T t);

	public void onError(Exception e);

	public void onCancelled();
}
