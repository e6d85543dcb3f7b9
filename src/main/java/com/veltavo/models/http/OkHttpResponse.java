package com.veltavo.models.http;

import app.ServiceLocator;

import com.veltavo.models.interfaces.http.IHttpResponse;

import okhttp3.Response;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * IHttpResponse implementation for OkHttp.
 *
 */
public class OkHttpResponse implements IHttpResponse<Response> {
	/**
	 * May be null. Every accessor below checks for that and returns a fallback instead of
	 * throwing.
	 */
	public final Response _response;

	public OkHttpResponse(final Response response) {
		_response = response;
	}

	/**
	 * Attempt to close the open stream.
	 */
	@Override
	public void close() {
		// A failure while closing is logged as a warning and swallowed, so close() never throws.
		try {
			if (_response != null) {
				_response.close();
			}
		} catch (final Exception ignore) {
			ServiceLocator.getLogger().warn("OkHttpResponse.close()", ignore);
		}
	}

	/**
	 * Get the HTTP status code
	 * @return the status code.
	 */
	@Override
	public int getCode() {
		// A missing response reports 500, so callers that only inspect the code treat it as a
		// server failure.
		return _response == null ? 500 : _response.code();
	}

	@Override
	public byte[] getData() {
		try {
			// An OkHttp response body can be consumed only once, so call at most one of getData,
			// getDataAsString or getDataStream per response. Read errors are logged and give null.
			return _response != null ? _response.body().bytes() : null;
		} catch (final IOException e) {
			ServiceLocator.getLogger().error("OkHttpResponse#getData()", e);
			return null;
		}
	}

	@Override
	public String getDataAsString() {
		try {
			return _response != null ? _response.body().string() : null;
		} catch (final IOException e) {
			ServiceLocator.getLogger().error("OkHttpResponse#getDataAsString()", e);
			return null;
		}
	}

	@Override
	public Reader getDataStream() {
		return _response == null ? null : _response.body().charStream();
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return _response == null ? null : _response.headers().toMultimap();
	}

	/**
	 * Get the HTTP message string. Returns <code>null</code> if response is null.
	 * @return the HTTP Message string or <code>null</code> if no response.
	 */
	@Override
	public String getMessage() {
		return _response == null ? null : _response.message();
	}

	@Override
	public boolean isSuccess() {
		// True only for a non-null response whose code is in the 200 to 299 range.
		return _response != null && _response.isSuccessful();
	}

	@Override
	public String url() {
		// Each step of the chain is checked, so a partial response gives null instead of an
		// exception.
		return _response != null && _response.request() != null && _response.request().url() != null ? _response.request().url().toString() : null;
	}

	/**
	 * Returns the wrapped OkHttp response.
	 *
	 * @return the wrapped OkHttp response.
	 */
	@Override
	public Response unwrap() {
		return _response;
	}
}
