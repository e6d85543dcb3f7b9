/*
 * Stream predicate used by CallCancellable on queued calls. It matches only when the call's
 * request tag is the same object as the request's tag, not merely an equal one.
 */
package app.content;

import com.annimon.stream.function.Predicate;
import com.veltavo.models.interfaces.http.IHttpRequest;

import okhttp3.Call;

public final class SecondaryCallTagFilter implements Predicate {

	public final IHttpRequest request;

	public SecondaryCallTagFilter(final IHttpRequest request) {
		this.request = request;
	}

	public static Predicate create(final IHttpRequest request) {
		return new SecondaryCallTagFilter(request);
	}

	@Override
	public boolean test(Object o) {
		IHttpRequest httpRequest = this.request;
		Call call = (Call) o;
		return call.request()
				.tag() == httpRequest.getRequestTag();
	}
}
