/*
 * Discards a successful response; it holds no state, so one shared instance is enough.
 */
package app.net.logging;

import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.functions.Consumer;

public final class NoOpResponseConsumer implements Consumer<IHttpResponse> {

    public static final NoOpResponseConsumer instance = new NoOpResponseConsumer();

    @Override
    public void accept(IHttpResponse iHttpResponse) {

    }
}
