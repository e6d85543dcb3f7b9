package com.veltavo.models.http;

import app.core.ServiceLocator;

import com.veltavo.models.interfaces.http.IHttpResponse;

import e.N;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * IHttpResponse implementation for OkHttp.
 *
 */
public class OkHttpResponse implements IHttpResponse<N> {
	public final N _response;

	public OkHttpResponse(final N response) {
		_response = response;
	}

	/**
	 * Attempt to close the open stream.
	 */
	@Override
	public void close() {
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
		return _response == null ? 500 : _response.c();
	}

	@Override
	public byte[] getData() {
		try {
			return _response != null ? _response.a().a() : null;
		} catch (final IOException e) {
			ServiceLocator.getLogger().error("OkHttpResponse#getData()", e);
			return null;
		}
	}

	@Override
	public String getDataAsString() {
		try {
			return _response != null ? _response.a().q() : null;
		} catch (final IOException e) {
			ServiceLocator.getLogger().error("OkHttpResponse#getDataAsString()", e);
			return null;
		}
	}

	@Override
	public Reader getDataStream() {
		return _response == null ? null : _response.a().b();
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return _response == null ? null : _response.p().c();
	}

	/**
	 * Get the HTTP message string. Returns <code>null</code> if response is null.
	 * @return the HTTP Message string or <code>null</code> if no response.
	 */
	@Override
	public String getMessage() {
		return _response == null ? null : _response.r();
	}

	@Override
	public boolean isSuccess() {
		return _response != null && _response.q();
	}

	@Override
	public String url() {
		return _response != null && _response.x() != null && _response.x().h() != null ? _response.x().h().toString() : null;
	}

	/**
	 * Returns the wrapped OkHttp response.
	 *
	 * @return the wrapped OkHttp response.
	 */
	@Override
	public N unwrap() {
		return _response;
	}
}
