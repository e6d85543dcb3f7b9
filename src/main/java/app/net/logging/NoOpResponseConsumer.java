package app.net.logging;

import com.veltavo.models.interfaces.http.IHttpResponse;

import d.b.d.f_2;

public final class NoOpResponseConsumer implements f_2<IHttpResponse> {

    public static final NoOpResponseConsumer instance = new NoOpResponseConsumer();

    @Override
    public void accept(IHttpResponse iHttpResponse) {

    }
}
