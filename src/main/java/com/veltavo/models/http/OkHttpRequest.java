package com.veltavo.models.http;

import com.veltavo.models.interfaces.http.IHttpRequest;

import e.K;

import java.util.List;
import java.util.Map;

/**
 * IHttpRequest implementation for OkHttp.
 *
 */
public class OkHttpRequest implements IHttpRequest<K> {
	public final K _request;

	public OkHttpRequest(final K request) {
		_request = request;
	}

	/**
	 * Obtain the raw body
	 * @return the body object.
	 */
	@Override
	public Object getRequestBody() {
		return _request.a();
	}

	@Override
	public Map<String, List<String>> getRequestHeaders() {
		return _request.c().c();
	}

	@Override
	public Map<String, String> getRequestParameters() {
		return null;
	}

	@Override
	public Object getRequestTag() {
		return _request.g();
	}

	@Override
	public String method() {
		return _request.e();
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
		return _request.h().toString();
	}

	/**
	 * Returns the wrapped OkHttp request.
	 *
	 * @return the wrapped OkHttp request.
	 */
	@Override
	public K unwrap() {
		return _request;
	}
}
