/*
 * Decides whether to accept a beacon by sending an unsigned GET to its beacon URL and checking the
 * status with HttpStatus.isSuccessful. A missing response rejects the beacon, and a failed one is
 * logged with its URL, code and body before being rejected.
 */
package app.content;

import app.ServiceLocator;
import app.content.api.BeaconFilter;
import app.content.api.HttpClient;
import app.net.logging.HttpStatus;
import net.rentarex.GetRequestBuilder;

import com.veltavo.models.interfaces.api.streams.IBeacon;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;
import com.veltavo.models.interfaces.http.IRequestBuilder;

public class BeaconService extends LoggingBase implements BeaconFilter {
	public HttpClient _http;

	public BeaconService() {
		// The client is taken from ServiceLocator once, at construction.
		_http = ServiceLocator.get(HttpClient.class);
	}

	@Override
	public boolean accepts(IBeacon beacon) {
		String url = beacon.getBeaconUrl();

		IRequestBuilder request = new GetRequestBuilder(url);
		IHttpResponse res = _http.execute((IHttpRequest) request.build(), false);

		if (res == null) return false;

		if (!res.isSuccess()) {
			ServiceLocator.getLog()
			              .error(String.format("HttpUtility.handleErrorCode response: %s (%s) %s %s", new Object[]{res.url(), res.getCode(), System.getProperty("line.separator"), res.getDataAsString()}));
		}

		int code = res.getCode();
		// The code is read before the response is closed.
		res.close();
		return HttpStatus.isSuccessful(code);
	}
}
