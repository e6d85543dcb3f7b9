package app.net.logging;

import java.net.HttpURLConnection;

/**
 * Represents additional defined Http status codes
 */
public class HttpStatus {

    /**
     * Status code used when the server failed to respond.
     */
    public static final int HTTP_ERR_NO_RESPONSE = 418;

    /**
     * Determine if given value is a successful http response indicator
     * @param statusCode http status code
     * @return true if status code is 2xx, false otherwise
     */
    public static Boolean isSuccessful(int statusCode) {
        // HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so 299 passes and 300 fails.
        return statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }
}
