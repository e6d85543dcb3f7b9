/*
 * Adapts an OkHttp Request to the IHttpRequest contract. Each read accessor delegates straight to
 * the wrapped request, and unwrap hands back that same instance for code that needs the OkHttp
 * type.
 */
package com.veltavo.models.http;

import com.veltavo.models.interfaces.http.IHttpRequest;

import okhttp3.Request;

import java.util.List;
import java.util.Map;

/**
 * IHttpRequest implementation for OkHttp.
 *
 */
public class OkHttpRequest implements IHttpRequest<Request> {
	/**
	 * Set once in the constructor and returned by unwrap, so callers get this exact Request
	 * instance.
	 */
	public final Request _request;

	public OkHttpRequest(final Request request) {
		_request = request;
	}

	/**
	 * Obtain the raw body
	 * @return the body object.
	 */
	@Override
	public Object getRequestBody() {
		return _request.body();
	}

	@Override
	public Map<String, List<String>> getRequestHeaders() {
		return _request.headers().toMultimap();
	}

	@Override
	public Map<String, String> getRequestParameters() {
		return null;
	}

	@Override
	public Object getRequestTag() {
		return _request.tag();
	}

	@Override
	public String method() {
		return _request.method();
	}

	@Override
	public IHttpRequest<?> setBody(final String body) {
		return null;
	}

	@Override
	public IHttpRequest<?> setBody(final byte[] body) {
		return null;
	}

	@Override
	public IHttpRequest<?> setRequestTag(final Object tag) {
		return null;
	}

	@Override
	public String url() {
		// Returns the full string form of the request's HttpUrl.
		return _request.url().toString();
	}

	/**
	 * Returns the wrapped OkHttp request.
	 *
	 * @return the wrapped OkHttp request.
	 */
	@Override
	public Request unwrap() {
		return _request;
	}
}
