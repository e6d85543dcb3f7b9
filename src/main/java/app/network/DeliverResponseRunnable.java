package app.network;

/**
 * Push successful results to a given listener on a separate thread, allowing off-the-main-thread
 * responses from network requests.  See {@link DeliverResponseRunnable#run}.
 */
public class DeliverResponseRunnable implements Runnable {

    public final BaseRequest request;
    public final Object response;

    public DeliverResponseRunnable(BaseRequest request, Object response) {
        this.request = request;
        this.response = response;
    }

    /**
     * Unchecked because BaseRequest is raw here. The response must match the request's listener
     * type, or the listener fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Runs on the thread started by BaseRequest.deliverResponse, not on the main thread.
        BaseRequest.getSuccessListener(request).onResponse(response);
    }
}
