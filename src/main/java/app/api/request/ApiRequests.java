/*
 * Builds Volley requests for the app's content API and its OAuth token endpoint, and returns them
 * without adding them to any queue. Several builders first add an "embed" query value made from
 * the EMBED_* field lists through appendQueryParam. They then pass the URL to one of three base
 * factories: requestByHref2 for a single Gson-parsed result, getPaginationByHref2 for paged
 * arrays, or requestJsonByHref for raw JSON arrays. Each of these fills the URL placeholders
 * through fillPlaceholders and tags the request with its final URL. Every member is static, and no
 * state is shared between calls.
 */
package app.api.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.network.GsonRequest;
import app.network.JsonArrayRequest;
import app.network.PageResponse;
import app.network.PaginatedGsonRequest;
import app.auth.AppPrefs;
import app.content.fetch.NetworkManager;
import app.util.AppLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.AffiliateErrors;
import com.veltavo.discoverygo.models.api.Category;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.FrontDoor;
import com.veltavo.discoverygo.models.api.GAuthResponse;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Messages;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.SupportPage;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.WelcomePages;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiRequests
{
    public static final String TAG = AppLog.tagFor(ApiRequests.class);

    /**
     * Each embed fragment ends with a comma so the fragments can be concatenated into one
     * comma-separated list. For example, season plus show plus networks gives
     * "season.fields(id,number),show.fields(...),networks.fields(...),", which keeps its trailing
     * comma.
     */
    public static final String EMBED_SEASON_FIELDS = "season.fields(id,number),";
    public static final String EMBED_SHOW_FIELDS = "show.fields(id,name,slug,type,networks,links,genres),";
    public static final String EMBED_NETWORKS_FIELDS = "networks.fields(id,name,code,slug,image),";
    public static final String EMBED_GENRES_FIELDS = "genres.fields(id,name),";
    public static final String EMBED_SUBGENRES_FIELDS = "subgenres.fields(id,name),";
    public static final String EMBED_CATEGORY_FIELDS = "categories.fields(id,name),";

    /**
     * Returns null for a null URL instead of throwing. Once a URL has been filled, no placeholders
     * remain, so later passes leave it unchanged. This is why builders can fill a URL and then
     * hand it to a base factory that fills it again.
     */
    public static String fillPlaceholders(String url)
    {
        String filledUrl = url;

        if (filledUrl != null)
        {
            filledUrl = filledUrl.replace("{platform}", "android");
            filledUrl = filledUrl.replace("{key}", "YOUR_CLIENT_ID");
        }

        return filledUrl;
    }

    public static GsonRequest refreshAuthToken(Context context, String refreshToken, Response.Listener<GAuthResponse> responseListener, Response.ErrorListener errorListener)
    {
        // Every occurrence of "api" in the stored front-door domain is replaced with "login", not
        // only the first one. The path is appended with no separator, so the stored domain must
        // already end with a slash.
        String url = "https://" + AppPrefs.getFrontdoorDomain(context).replace("api", "login") + "v1/oauth2/token";

        // These values are sent as the token request's body fields together with the fixed client
        // id. This request is built with the auth flag false.
        Map<String, String> data = new HashMap<>();
        data.put("client_id", "YOUR_CLIENT_ID");
        data.put("refresh_token", refreshToken);
        data.put("grant_type", "refresh_token");

        // The request is built with the auth flag false, unlike the content requests further down.
        GsonRequest request = new GsonRequest<>(context, url, data, false, GAuthResponse.class, responseListener, errorListener);
        // Volley's RequestQueue can cancel by tag, so using the URL as the tag lets callers cancel
        // every pending request for that endpoint at once.
        request.setTag(url);
        return request;
    }

    /**
     * Uses the same endpoint and client id as refreshAuthToken. Only the grant type and the code
     * field differ.
     */
    public static GsonRequest requestAuthToken(Context context, String authCode, Response.Listener<GAuthResponse> responseListener, Response.ErrorListener errorListener)
    {
        String url = "https://" + AppPrefs.getFrontdoorDomain(context).replace("api", "login") + "v1/oauth2/token";

        Map<String, String> data = new HashMap<>();
        data.put("client_id", "YOUR_CLIENT_ID");
        data.put("code", authCode);
        data.put("grant_type", "authorization_code");

        GsonRequest request = new GsonRequest<>(context, url, data, false, GAuthResponse.class, responseListener, errorListener);
        request.setTag(url);
        return request;
    }

    /**
     * Passing a null JSON body makes Volley's JsonObjectRequest issue a GET. This request is not
     * tagged and its placeholders are not filled, so the caller must pass a ready URL.
     */
    public static JsonObjectRequest createJsonRequest(@NonNull String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener)
    {
        return new JsonObjectRequest(url, (JSONObject)null, responseListener, errorListener);
    }

    /**
     * Method 0 is Volley's GET.
     */
    public static <T> GsonRequest requestClassByHref(Context context, Class<T> clazz, @NonNull String url, boolean requiresAuth, Response.Listener<T> responseListener, Response.ErrorListener errorListener)
    {
        return requestByHref2(context, 0, clazz, url, requiresAuth, responseListener, errorListener);
    }

    /**
     * Fills the placeholders before tagging, so the tag matches the URL that is actually
     * requested.
     */
    public static JsonArrayRequest requestJsonByHref(Context context, @NonNull String url, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener)
    {
        url = fillPlaceholders(url);

        String.format("getByHref: %s", url);
        AppLog.v();

        JsonArrayRequest request = new JsonArrayRequest(context, url, responseListener, errorListener);
        request.setTag(url);
        return request;
    }

    /**
     * This is the shared path for typed single-result requests. The method value uses Volley's
     * Request.Method codes.
     */
    public static <T> GsonRequest requestByHref2(Context context, int method, Class<T> clazz, @NonNull String url, boolean requiresAuth, Response.Listener<T> responseListener, Response.ErrorListener errorListener)
    {
        url = fillPlaceholders(url);

        String.format("requestByHref( %s ): %s", clazz.getSimpleName(), url);
        AppLog.v();

        GsonRequest request = new GsonRequest<>(context, method, url, requiresAuth, clazz, responseListener, errorListener);
        request.setTag(url);
        return request;
    }

    /**
     * The placeholders are filled here as well. This means callers such as getAffiliates, which
     * pass a URL without filling it, still get a resolved URL.
     */
    public static PaginatedGsonRequest getPaginationByHref2(Context context, String url, Class clazz, Response.Listener responseListener, Response.ErrorListener errorListener)
    {
        String.format("getPaginationByHref( %s ): %s", clazz.getSimpleName(), url);
        AppLog.v();

        url = fillPlaceholders(url);
        PaginatedGsonRequest request = new PaginatedGsonRequest(context, url, clazz, responseListener, errorListener);
        request.setTag(url);
        return request;
    }

    /**
     * Chooses "?" when the URL has no query yet and "&" otherwise, so calls can be chained in any
     * order. For example, appending embed and then embed.offset to a URL with no query gives
     * "...?embed=...&embed.offset=0". A null URL is returned unchanged.
     */
    public static String appendQueryParam(String url, NameValuePair param)
    {
        if (url != null)
        {
            try
            {
                Uri uri = Uri.parse(url);
                url += uri.getQuery() == null ? "?" : "&";

                // Only the value is URL-encoded as UTF-8: commas and parentheses in embed lists
                // become percent escapes, and spaces become "+". The parameter name is inserted as
                // is.
                url += String.format("%s=%s", param.getName(), URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            catch (Exception e)
            {
                String message = "appendUrlQueryParam: " + url;
                AppLog.e();
            }
        }

        return url;
    }

    // ***********************************************
    // ***  REQUESTS
    // ***********************************************
    public static JsonRequest<JSONObject> createPostRequest(String url, String jsonString, Response.Listener responseListener, Response.ErrorListener errorListener)
    {
        // Method 1 is Volley's POST. The JSON string is sent as the request body.
        JsonRequest<JSONObject> request = new AuthorizedRequest(1, url, jsonString, responseListener, errorListener);
        return request;
    }

    public static GsonRequest requestBoolean(Context context, @NonNull String url, Response.Listener<Boolean> responseListener)
    {
        // Parses the response as a plain JSONObject with the auth flag set. The single Boolean
        // listener is passed to both the success and the error adapters, so one callback receives
        // the outcome of either path.
        return requestByHref2(context, 0, JSONObject.class, url, true, new SuccessListener(responseListener), new ErrorListener(responseListener));
    }

    public static GsonRequest<FrontDoor> getFrontDoor(Context context, @NonNull String url, Response.Listener<FrontDoor> responseListener, Response.ErrorListener errorListener)
    {
        // The front door is requested with the auth flag false, while the other typed content
        // requests below set it to true.
        return requestClassByHref(context, FrontDoor.class, url, false, responseListener, errorListener);
    }

    public static JsonArrayRequest getJsonWithEmbeds(Context context, @NonNull String url, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener)
    {
        String embeds = EMBED_SEASON_FIELDS + EMBED_SHOW_FIELDS + EMBED_NETWORKS_FIELDS;
        return (JsonArrayRequest) requestJsonByHref(context, appendQueryParam(url, new BasicNameValuePair("embed", embeds)), responseListener, errorListener);
    }

    /**
     * Asks for one embedded item starting at offset 0. The three parameters are appended in order,
     * so only embed gets the "?" separator.
     */
    public static JsonArrayRequest getJsonWithEmbedPaging(Context context, @NonNull String url, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener)
    {
        String embeds = EMBED_SEASON_FIELDS + EMBED_SHOW_FIELDS + EMBED_NETWORKS_FIELDS;
        url = appendQueryParam(url, new BasicNameValuePair("embed", embeds));
        url = appendQueryParam(url, new BasicNameValuePair("embed.offset", "0"));
        url = appendQueryParam(url, new BasicNameValuePair("embed.limit", "1"));
        url = fillPlaceholders(url);

        return (JsonArrayRequest) requestJsonByHref(context, url, responseListener, errorListener);
    }

    public static JsonArrayRequest getJsonWithAllEmbeds(Context context, @NonNull String url, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener)
    {
        // This builder adds genre, subgenre and category fields on top of the standard season,
        // show and networks set.
        String embeds = EMBED_SEASON_FIELDS + EMBED_SHOW_FIELDS + EMBED_NETWORKS_FIELDS +
                        EMBED_GENRES_FIELDS + EMBED_SUBGENRES_FIELDS + EMBED_CATEGORY_FIELDS;
        return (JsonArrayRequest) requestJsonByHref(context, appendQueryParam(url, new BasicNameValuePair("embed", embeds)), responseListener, errorListener);
    }

    public static JsonArrayRequest getWithStandardEmbeds(Context context, @NonNull String url, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener)
    {
        String embeds = EMBED_SEASON_FIELDS + EMBED_SHOW_FIELDS + EMBED_NETWORKS_FIELDS;
        url = appendQueryParam(url, new BasicNameValuePair("embed", embeds));
        url = fillPlaceholders(url);

        return (JsonArrayRequest) requestJsonByHref(context, url, responseListener, errorListener);
    }

    public static PaginatedGsonRequest getVideos(Context context, @NonNull String url, Response.Listener<PageResponse<Video[]>> responseListener, Response.ErrorListener errorListener)
    {
        String embeds = EMBED_SEASON_FIELDS + EMBED_SHOW_FIELDS +
                        EMBED_NETWORKS_FIELDS + EMBED_GENRES_FIELDS + EMBED_SUBGENRES_FIELDS;

        // This is a plain substring test, so any occurrence of "embed" anywhere in the URL,
        // including in the path, skips adding the default embed list. This keeps a URL that
        // already carries embed from getting a second one.
        if (!url.contains("embed"))
        {
            url = appendQueryParam(url, new BasicNameValuePair("embed", embeds));
        }

        return getPaginationByHref2(context, url, Video[].class, responseListener, errorListener);
    }

    public static PaginatedGsonRequest getLiveStreamsRequest(Context context, @NonNull String url, Response.Listener<PageResponse<LiveStream[]>> responseListener, Response.ErrorListener errorListener)
    {
        // Only network fields are embedded for live streams.
        String embeds = EMBED_NETWORKS_FIELDS;
        url = appendQueryParam(url, new BasicNameValuePair("embed", embeds));
        url = fillPlaceholders(url);

        return getPaginationByHref2(context, url, LiveStream[].class, responseListener, errorListener);
    }

    public static PaginatedGsonRequest getShows(Context context, @NonNull String url, Response.Listener<PageResponse<Show[]>> responseListener, Response.ErrorListener errorListener)
    {
        // Any URL containing "genres" is narrowed by the network codes held by the NetworkManager
        // singleton. Other show URLs are sent without that filter.
        if (url.contains("genres"))
        {
            url = appendQueryParam(url, new BasicNameValuePair("networks.code", NetworkManager.getInstance().getNetworkCodes()));
        }

        url = fillPlaceholders(url);

        return getPaginationByHref2(context, url, Show[].class, responseListener, errorListener);
    }

    public static GsonRequest getCuratedListRequest(Context context, @NonNull String url, Response.Listener<EditorialCollection[]> responseListener, Response.ErrorListener errorListener)
    {
        // The same URL template serves three collection kinds by substituting a different fixed
        // slug: curated-lists here, watch-more and curated-row below.
        url = url.replace("{slug}", "curated-lists");
        url = fillPlaceholders(url);

        return requestClassByHref(context, EditorialCollection[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getWatchMore(Context context, @NonNull String url, Response.Listener<EditorialCollection[]> responseListener, Response.ErrorListener errorListener)
    {
        url = url.replace("{slug}", "watch-more");
        url = fillPlaceholders(url);

        return requestClassByHref(context, EditorialCollection[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getCuratedRow(Context context, @NonNull String url, Response.Listener<EditorialCollection[]> responseListener, Response.ErrorListener errorListener)
    {
        url = url.replace("{slug}", "curated-row");
        // The curated row embeds only the show name, not the EMBED_* field lists.
        String embeds = "show.name";
        url = appendQueryParam(url, new BasicNameValuePair("embed", embeds));
        url = fillPlaceholders(url);

        return requestClassByHref(context, EditorialCollection[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getVideoStream(Context context, @NonNull String url, Response.Listener<VideoStream> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, VideoStream.class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getSettings(Context context, @NonNull String url, Response.Listener<Settings> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, Settings.class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getMessages(Context context, @NonNull String url, Response.Listener<Messages> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, Messages.class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getCategories(Context context, @NonNull String url, Response.Listener<Category[]> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, Category[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getGenreRequest(Context context, String url, Response.Listener<Genre[]> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, Genre[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getNetworks(Context context, @NonNull String url, Response.Listener<Network[]> responseListener, Response.ErrorListener errorListener)
    {
        // The placeholders are filled here and again in requestByHref2; the second pass changes
        // nothing.
        url = fillPlaceholders(url);

        return requestClassByHref(context, Network[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getAffiliateErrors(Context context, @NonNull String url, Response.Listener<AffiliateErrors> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, AffiliateErrors.class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getSupportPageRequest(Context context, @NonNull String url, Response.Listener<SupportPage[]> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, SupportPage[].class, url, true, responseListener, errorListener);
    }

    public static GsonRequest getWelcomePagesRequest(Context context, @NonNull String url, Response.Listener<WelcomePages[]> responseListener, Response.ErrorListener errorListener)
    {
        return requestClassByHref(context, WelcomePages[].class, url, true, responseListener, errorListener);
    }

    /**
     * The URL is passed through unfilled, and getPaginationByHref2 fills its placeholders.
     */
    public static PaginatedGsonRequest getAffiliates(Context context, String url, Response.Listener<PageResponse<Affiliate[]>> responseListener, Response.ErrorListener errorListener)
    {
        return getPaginationByHref2(context, url, Affiliate[].class, responseListener, errorListener);
    }

}
