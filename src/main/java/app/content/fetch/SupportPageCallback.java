package app.content.fetch;

import com.veltavo.discoverygo.models.api.SupportPage;

public class SupportPageCallback implements b.a.b.s.b_2<SupportPage[]> {
    public final SupportPageTask task;

    public SupportPageCallback(SupportPageTask task) {
        this.task = task;
    }

    @Override
    public void a(SupportPage[] response) {
        try {
            if(response == null || response.length == 0)
                throw new Exception("Support Page response is null or empty");
            task.repository.getAsyncWorker().setData(response[0]);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        task.repository.getAsyncWorker().countDown();
    }
}
