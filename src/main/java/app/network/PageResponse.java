/*
 * Holds one page of parsed data together with the URL of the following page, which stays null when
 * no next page was found.
 */
package app.network;

public class PageResponse<T> {

    public T mResponseData;
    public String mNextUrl;

    public PageResponse(T responseData, String nextUrl) {
        this.mResponseData = responseData;
        this.mNextUrl = nextUrl;
    }

    public String getNextUrl() {
        return mNextUrl;
    }

    public T getResponseData() {
        return mResponseData;
    }

}
