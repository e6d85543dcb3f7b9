package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stub.api.Catalogue.arr;
import static stub.api.Catalogue.el;
import static stub.api.Catalogue.o;

/**
 * Stand-in for the app's backend, which can't be had here (test scope only). A JDK HttpServer on
 * 127.0.0.1 with a port chosen at start, run inside the tests' own process:
 * <pre>
 *   ApiStandIn api = ApiStandIn.start();
 *   String frontDoor = api.frontDoorUrl();   // the app's front-door setting
 *   String sdk = api.serviceUrl();           // the app's SDK service (lookup) URL setting
 *   ...
 *   api.stop();
 * </pre>
 * Every answer is computed from the {@link Catalogue} and the request: the front door and the SDK
 * lookup list the rels the app reads, lists page with a {@code Link: <..>; rel="next"} header,
 * search matches the query, TV-provider sign-in issues tokens (an anonymous one on the authorization link
 * without a provider), the catalogue is refused (401) without a token, My Videos lists and markers are kept
 * per user (by bearer token), streams depend on the network and the sign-in. Every request is
 * recorded ({@link #received(String)}), the ping and event endpoints' bodies included.
 * Not served, as the app reaches them only over https: the ad beacons (BeaconUtility.toHttps) and
 * the login host's v1/oauth2/token (ApiRequests), which the Custom Tab sign-in's code would go to.
 */
public class ApiStandIn {

    /** A request as the stand-in received it (params: query and form parameters, decoded) and the status it was answered with. */
    public static final class Received {
        public final String method, path, query, authorization, body;
        public final Map<String, String> params;
        public volatile int status;
        Received(String method, String path, String query, String authorization, String body, Map<String, String> params) {
            this.method = method; this.path = path; this.query = query; this.authorization = authorization; this.body = body;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }
        @Override public String toString() { return method + " " + path + (query == null ? "" : "?" + query); }
    }

    /** A session of the sign-in service: an anonymous device token or a TV-provider sign-in. */
    static final class Session {
        final String token, refresh, uuid, userId, affiliateId;
        Session(String token, String refresh, String uuid, String userId, String affiliateId) {
            this.token = token; this.refresh = refresh; this.uuid = uuid; this.userId = userId; this.affiliateId = affiliateId;
        }
    }

    /** My Videos of one user: watch later, favourite shows and progress markers. */
    static final class UserLists {
        final Map<String, JsonObject> watchlater = new LinkedHashMap<>(), favorites = new LinkedHashMap<>(), markers = new LinkedHashMap<>();
    }

    static final String REDIRECT_URI = "https://www.redirect.example/";

    public final Catalogue catalogue = new Catalogue();
    /**
     * settings entries.version.minimumVersionRequired: raise it above 2.18.5 to force the upgrade page.
     * 2.9.9 is below 2.18.5 as numbers part by part, above it as text: every start checks the comparison.
     */
    public volatile String minimumVersion = "2.9.9";
    /** settings entries.features.roadblock.enabled. */
    public volatile boolean roadblockEnabled = false;
    /** Items per page of every paged list. */
    public volatile int pageSize = 4;

    final HttpServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, UserLists> users = new ConcurrentHashMap<>();
    final Map<String, String> streamSessions = new ConcurrentHashMap<>(); // sid -> video or live id
    final AtomicInteger counter = new AtomicInteger(1000);

    ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        catalogue.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ApiStandIn start() {
        try {
            ApiStandIn api = new ApiStandIn();
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() { return catalogue.base + "/"; }

    public String frontDoorUrl() { return catalogue.base + "/frontdoor"; }

    public String serviceUrl() { return catalogue.base + "/sdk"; }

    /** The requests received so far whose path starts with the prefix (e.g. "/ping", "/events"). */
    public List<Received> received(String pathPrefix) {
        synchronized (received) {
            return received.stream().filter(r -> r.path.startsWith(pathPrefix)).collect(Collectors.toList());
        }
    }

    /**
     * Does the TV-provider step of a sign-in the way a user in the WebView would: loads the
     * authorize URL, submits the provider's form with the given credentials and returns where the
     * provider redirects (the app's redirect URI with #access_token=... or ?code=...). For the
     * anonymous authorization link (no affiliate) it returns the immediate redirect. Any user name
     * and password sign in, except the password "wrong".
     */
    public String providerSignIn(String authorizeUrl, String user, String password) {
        try {
            HttpClient http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
            HttpResponse<String> page = http.send(HttpRequest.newBuilder(URI.create(authorizeUrl)).build(), HttpResponse.BodyHandlers.ofString());
            if (page.statusCode() == 302) return page.headers().firstValue("Location").orElse(null);
            StringBuilder form = new StringBuilder("username=" + enc(user) + "&password=" + enc(password));
            Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page.body());
            while (m.find()) form.append('&').append(m.group(1)).append('=').append(enc(m.group(2).replace("&amp;", "&")));
            HttpResponse<String> done = http.send(HttpRequest.newBuilder(URI.create(catalogue.base + "/auth/provider/signin"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
            return done.headers().firstValue("Location").orElse(null);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // region HTTP plumbing

    static final class Call {
        final HttpExchange ex;
        final String method, path, body;
        final List<String> seg;
        final Map<String, String> q = new LinkedHashMap<>();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        Call(HttpExchange ex, String body) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.US);
            this.path = ex.getRequestURI().getRawPath();
            this.body = body;
            this.seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).map(ApiStandIn::dec).collect(Collectors.toList());
            String rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery == null ? null : rawQuery.replace('?', '&'), q); // "?" or "&" may both join a parameter to a link
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, q);
        }

        String seg(int i) { return i < seg.size() ? seg.get(i) : null; }

        String bearer() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call c = new Call(ex, body);
            Received r = new Received(c.method, c.path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Authorization"), body, c.q);
            received.add(r);
            Object answer;
            try {
                answer = route(c);
                if (answer instanceof JsonElement) entitle((JsonElement) answer, c.bearer() == null ? null : sessions.get(c.bearer()));
            } catch (RuntimeException e) {
                c.status = 500;
                answer = o("error", "server_error", "message", String.valueOf(e));
            }
            if (answer == null && c.status == 200) {
                c.status = 404;
                answer = o("error", "not_found", "message", "No resource at " + c.path);
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer
                    : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            c.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            if (out.length > 0 && c.status != 204) ex.getResponseHeaders().set("Content-Type", c.contentType);
            boolean noBody = c.status == 204 || c.status == 302;
            r.status = c.status;
            ex.sendResponseHeaders(c.status, noBody || out.length == 0 ? -1 : out.length);
            if (!noBody && out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    JsonObject error(Call c, int status, String error, String message) {
        c.status = status;
        return o("error", error, "message", message, "status", status);
    }

    /** The request URL without the paging parameters, re-encoded so it survives the Link header split on ',' and ';'. */
    String pageBase(Call c) {
        String query = c.q.entrySet().stream().filter(e -> !e.getKey().equals("page") && !e.getKey().startsWith("embed"))
                .map(e -> enc(e.getKey()) + "=" + enc(e.getValue())).collect(Collectors.joining("&"));
        return catalogue.base + c.path + (query.isEmpty() ? "" : "?" + query);
    }

    Catalogue.Page page(Call c, int total) {
        return new Catalogue.Page(total, Integer.parseInt(c.q.getOrDefault("page", "1")), pageSize, pageBase(c));
    }

    /** A JSON array answer paged through the Link and X-Total-Count headers. */
    JsonArray paged(Call c, List<? extends JsonElement> all) {
        Catalogue.Page p = page(c, all.size());
        c.headers.put("Link", p.linkHeader());
        c.headers.put("X-Total-Count", String.valueOf(all.size()));
        return (JsonArray) el(all.subList(p.from, p.to));
    }

    /** A collection answer ([{..., items, embedPagination}]) paged in its body. */
    JsonArray collection(Call c, String id, String name, String type, List<String> ids) {
        return arr(catalogue.collection(id, name, type, ids, page(c, ids.size())));
    }

    // endregion

    /**
     * What the app asks for with its entitlement token (BaseRequest): refused without one, as the backend does; the app
     * then gets its anonymous token (AuthManager) and asks again. The front door, sign-in, SDK services and images stay open.
     */
    static final List<String> TOKEN_ONLY = Arrays.asList("networks", "messages", "settings", "welcome", "support", "pages", "collections",
            "shows", "videos", "genres", "curatedlists", "livestreams", "search", "affiliates", "streams");

    Object route(Call c) {
        String s0 = String.valueOf(c.seg(0)), s1 = c.seg(1);
        if (TOKEN_ONLY.contains(s0) && c.bearer() == null) return error(c, 401, "unauthorized", "An access token is needed.");
        switch (s0) {
            case "frontdoor": return frontDoor();
            case "sdk": return sdk(c);
            case "networks":
                return el(catalogue.networks.stream().map(n -> catalogue.network(n, catalogue.networks.indexOf(n) + 1)).collect(Collectors.toList()));
            case "messages": return catalogue.messages();
            case "settings": return catalogue.settings(minimumVersion, roadblockEnabled);
            case "welcome": return catalogue.welcome();
            case "support": return Arrays.asList(catalogue.supportTypes).contains(s1) ? arr(catalogue.supportPage(s1)) : null;
            case "pages": return "featured".equals(s1) ? featuredPage(c) : null;
            case "collections": return s1 == null ? null : collectionBySlug(c, s1);
            case "shows": return shows(c);
            case "videos": return videos(c);
            case "genres": return genres(c);
            case "curatedlists": {
                Catalogue.Curated cl = s1 == null ? null : catalogue.curated(s1);
                if (cl == null) return null;
                JsonObject js = catalogue.collection(cl.id, cl.name, "curatedlist", cl.itemIds, page(c, cl.itemIds.size()));
                js.addProperty("description", cl.description);
                js.add("links", catalogue.links("self", "/curatedlists/" + cl.id));
                return arr(js);
            }
            case "livestreams": {
                List<Catalogue.Live> lives = catalogue.liveStreams.stream()
                        .filter(l -> (s1 == null || l.id.equals(s1)) && (c.q.get("network") == null || l.netId.equals(c.q.get("network"))))
                        .collect(Collectors.toList());
                if (s1 != null && lives.isEmpty()) return null;
                return paged(c, lives.stream().map(catalogue::liveStream).collect(Collectors.toList()));
            }
            case "search": return search(c);
            case "affiliates": return affiliates(c);
            case "auth": return auth(c);
            case "streams": return stream(c);
            case "hls": return hls(c);
            case "ping": {
                String target = streamSessions.get(String.valueOf(s1));
                if (target == null) return error(c, 404, "not_found", "unknown session");
                double playerTime = c.q.containsKey("playerTime") ? Double.parseDouble(c.q.get("playerTime")) : 0;
                return o("next_time", catalogue.live(target) != null ? -1 : playerTime + 30, "sid", s1);
            }
            case "events":
                c.status = "POST".equals(c.method) ? 202 : 200;
                return o("status", "ok");
            case "img":
                c.contentType = "image/png";
                return art(s1, String.valueOf(c.seg(2)).replace(".png", ""));
            default: return null;
        }
    }

    /**
     * The stand-in art (stub/api/art, made by StandInArt): the key's own image (a logo, a roadblock part), else a fill
     * of the aspect ratio's size ("original" and others: 16x9) in the colour that the key picks.
     */
    byte[] art(String key, String name) {
        java.io.InputStream own = ApiStandIn.class.getResourceAsStream("art/" + key + "-" + name + ".png");
        if (own == null) {
            String aspect = Arrays.asList("1x1", "3x2", "4x3").contains(name) ? name : "16x9";
            own = ApiStandIn.class.getResourceAsStream("art/" + aspect + "-" + Math.floorMod(key.hashCode(), StandInArt.FILLS.length) + ".png");
        }
        try (java.io.InputStream in = own) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    JsonObject frontDoor() {
        JsonArray links = catalogue.links("self", "/frontdoor", "networks", "/networks", "messages", "/messages", "settings", "/settings",
                "welcome", "/welcome", "featured_page", "/pages/featured", "genres", "/genres",
                "collection_with_slug", "/collections/{slug}", "collection_with_slug_expanded", "/collections/{slug}?expanded=true",
                "shows_by_name", "/shows?sort=name", "shows_by_airdate", "/shows?sort=airdate",
                "search", "/search?type=all", "livestreams", "/livestreams",
                "show_with_id", "/shows/{showId}", "video_with_id", "/videos/{videoId}", "genre_with_id", "/genres/{genreId}",
                "curatedlist_with_id", "/curatedlists/{curatedlistId}", "livestream_with_id", "/livestreams/{liveStreamId}",
                "affiliates", "/affiliates", "affiliates_by_name", "/affiliates?sort=name", "affiliate_errors", "/affiliates/errors",
                "authorization", "/auth/authorize?client_id={clientId}&redirect_uri={redirectUri}&state={state}&networks={networksCode}");
        for (String support : catalogue.supportTypes) links.add(catalogue.link(support, "/support/" + support));
        return o("id", "frontdoor", "name", "Front Door", "type", "frontdoor", "slug", "frontdoor", "image", catalogue.image("frontdoor"),
                "networks", el(catalogue.networks.stream().map(n -> o("id", n.id, "name", n.name, "code", n.code, "slug", n.slug, "primary", true))
                        .collect(Collectors.toList())),
                "links", links);
    }

    // region catalogue answers

    /** The featured page of a network (or of all networks): its collections' first pages, each paged on at /collections/{slug}. */
    Object featuredPage(Call c) {
        String net = c.q.get("network"), q = net == null ? "" : "?network=" + net;
        JsonObject page = new JsonObject();
        for (String slug : new String[]{"featured", "recent", "shortform", "recommended", "popular"}) {
            List<String> ids = collectionItems(slug, net);
            page.add(slug, arr(catalogue.collection(slug, COLLECTION_NAMES.get(slug), slug, ids,
                    new Catalogue.Page(ids.size(), 1, pageSize, catalogue.base + "/collections/" + slug + q))));
        }
        return arr(page);
    }

    static final Map<String, String> COLLECTION_NAMES = Map.of("featured", "Featured", "recent", "Recently Added", "shortform", "Short Clips",
            "recommended", "Recommended", "popular", "Popular", "watch-more", "Watch More", "curated-lists", "Curated Lists", "curated-row", "Collections");

    /** The items of the collection with the slug, of a network or (null) all: shows, episodes, clips, curated lists or network apps. */
    List<String> collectionItems(String slug, String net) {
        List<String> showIds = catalogue.shows(net, "popularity").stream().map(s -> s.id).collect(Collectors.toList());
        switch (slug) {
            case "featured": // the first curated list second in the carousel
                showIds.add(Math.min(1, showIds.size()), catalogue.curatedLists.get(0).id);
                return showIds;
            case "recent": return catalogue.recentEpisodes(net).stream().map(v -> v.id).collect(Collectors.toList());
            case "shortform":
                return catalogue.videos.stream().filter(v -> v.type.equals("clip") && (net == null || catalogue.show(v.showId).netId.equals(net)))
                        .map(v -> v.id).collect(Collectors.toList());
            case "recommended": case "popular": return showIds;
            case "watch-more": return catalogue.networks.stream().map(n -> "app-" + n.id).collect(Collectors.toList());
            case "curated-lists": case "curated-row": return catalogue.curatedLists.stream().map(cl -> cl.id).collect(Collectors.toList());
            default: return null;
        }
    }

    Object collectionBySlug(Call c, String slug) {
        List<String> ids = collectionItems(slug, c.q.get("network"));
        return ids == null ? null : collection(c, slug, COLLECTION_NAMES.get(slug), slug, ids);
    }

    Object shows(Call c) {
        String s1 = c.seg(1), s2 = c.seg(2);
        if (s1 == null) {
            String net = c.q.get("network");
            return paged(c, catalogue.shows(net, c.q.getOrDefault("sort", "name")).stream().map(catalogue::show).collect(Collectors.toList()));
        }
        Catalogue.ShowD s = catalogue.show(s1);
        if (s == null) return null;
        if (s2 == null) return arr(catalogue.show(s));
        switch (s2) {
            case "page": {
                int last = s.seasons.length;
                List<Catalogue.Vid> latest = catalogue.episodes(s.id, last);
                Catalogue.Page p = new Catalogue.Page(latest.size(), 1, pageSize, catalogue.base + "/shows/" + s.id + "/seasons/" + last + "/episodes");
                JsonArray seasons = new JsonArray();
                for (int n = 1; n <= last; n++) seasons.add(catalogue.season(s, n));
                return arr(o("show", arr(catalogue.show(s)),
                        "moreshows", arr(moreShows(s, new Catalogue.Page(moreShowIds(s).size(), 1, pageSize, catalogue.base + "/shows/" + s.id + "/more"))),
                        "seasons", arr(o("all", seasons, "episodes", o("seasonnumber", last,
                                "items", el(latest.subList(p.from, p.to).stream().map(catalogue::video).collect(Collectors.toList())),
                                "episodesPagination", p.bodyPagination()))),
                        "preview", arr(catalogue.video(catalogue.video(s.id + "-preview")))));
            }
            case "seasons": { // a season's episodes (alldefaulttypes_by_number)
                if (!"episodes".equals(c.seg(4))) return null;
                int n = Integer.parseInt(c.seg(3));
                if (n < 1 || n > s.seasons.length) return null;
                return paged(c, catalogue.episodes(s.id, n).stream().map(catalogue::video).collect(Collectors.toList()));
            }
            case "clips":
                return paged(c, catalogue.clips(s.id, c.q.get("category")).stream().map(catalogue::video).collect(Collectors.toList()));
            case "categories": {
                JsonArray cats = new JsonArray();
                for (int i = 1; i <= Catalogue.CATEGORIES.length; i++) {
                    cats.add(o("id", s.id + "-cat" + i, "name", Catalogue.CATEGORIES[i - 1], "type", "category",
                            "links", catalogue.links("category_clips", "/shows/" + s.id + "/clips?category=" + s.id + "-cat" + i)));
                }
                return cats;
            }
            case "more": return arr(moreShows(s, page(c, moreShowIds(s).size())));
            default: return null;
        }
    }

    /** Other shows, those of the same genre first, then the same network. */
    List<String> moreShowIds(Catalogue.ShowD s) {
        return catalogue.shows.stream().filter(x -> x != s)
                .sorted((a, b) -> Integer.compare(rank(s, a), rank(s, b))).map(x -> x.id).collect(Collectors.toList());
    }

    static int rank(Catalogue.ShowD s, Catalogue.ShowD other) {
        return (other.genreId.equals(s.genreId) ? 0 : 2) + (other.netId.equals(s.netId) ? 0 : 1);
    }

    JsonObject moreShows(Catalogue.ShowD s, Catalogue.Page p) {
        return catalogue.collection("moreshows-" + s.id, "More Like " + s.name, "moreshows", moreShowIds(s), p);
    }

    Object videos(Call c) {
        Catalogue.Vid v = c.seg(1) == null ? null : catalogue.video(c.seg(1));
        if (v == null) return null;
        if ("more".equals(c.seg(2))) {
            List<Catalogue.Vid> eps = catalogue.episodes(v.showId, 0);
            int at = eps.indexOf(v);
            List<String> next = eps.subList(at + 1, eps.size()).stream().map(x -> x.id).collect(Collectors.toList());
            if (next.isEmpty()) next = catalogue.recentEpisodes(null).stream().filter(x -> !x.showId.equals(v.showId)).map(x -> x.id).collect(Collectors.toList());
            return collection(c, "moreepisodes-" + v.id, "Up Next", "moreepisodes", next);
        }
        return arr(catalogue.video(v));
    }

    Object genres(Call c) {
        String s1 = c.seg(1);
        if (s1 == null) return paged(c, catalogue.genres.stream().map(catalogue::genre).collect(Collectors.toList()));
        Catalogue.Gen g = catalogue.genre(s1);
        if (g == null) return null;
        if (!"shows".equals(c.seg(2))) return arr(catalogue.genre(g));
        List<String> codes = c.q.containsKey("networks.code") ? Arrays.asList(c.q.get("networks.code").split("\\|")) : null;
        return paged(c, catalogue.shows(null, c.q.getOrDefault("sort", "name")).stream()
                .filter(s -> s.genreId.equals(g.id) && (codes == null || codes.contains(catalogue.net(s.netId).code)))
                .map(catalogue::show).collect(Collectors.toList()));
    }

    Object search(Call c) {
        String term = c.q.getOrDefault("query", "").trim().toLowerCase(Locale.US);
        List<JsonObject> hits = new ArrayList<>();
        if (!term.isEmpty()) {
            catalogue.shows.stream().filter(s -> (s.name + " " + s.description).toLowerCase(Locale.US).contains(term))
                    .forEach(s -> hits.add(catalogue.show(s)));
            catalogue.videos.stream().filter(v -> !v.type.equals("preview") && v.name.toLowerCase(Locale.US).contains(term)).forEach(v -> {
                JsonObject hit = catalogue.video(v); // SearchResult reads description as a string
                hit.add("description", hit.getAsJsonObject("description").get("standard"));
                hits.add(hit);
            });
        }
        Catalogue.Page p = page(c, hits.size());
        c.headers.put("Link", p.linkHeader());
        c.headers.put("X-Total-Count", String.valueOf(hits.size()));
        return o("id", "search", "name", term, "type", "search", "totalHits", hits.size(), "results", el(hits.subList(p.from, p.to)));
    }

    Object affiliates(Call c) {
        String s1 = c.seg(1);
        if (s1 != null) return "errors".equals(s1) ? catalogue.affiliateErrors() : null;
        String name = c.q.getOrDefault("name", "").toLowerCase(Locale.US);
        return paged(c, catalogue.affiliates.stream()
                .filter(a -> a.name.toLowerCase(Locale.US).contains(name))
                .sorted("name".equals(c.q.get("sort")) ? java.util.Comparator.comparing((Catalogue.Aff a) -> a.name)
                        : java.util.Comparator.comparingInt((Catalogue.Aff a) -> a.rank))
                .map(catalogue::affiliate).collect(Collectors.toList()));
    }

    // endregion

    // region sign-in service

    /** How long a sign-in lasts (auth_session, s): the app sets its session-expiry alarm by it. */
    static final int SESSION_SECONDS = 24 * 3600;

    Session newSession(String userId, String affiliateId) {
        int n = counter.incrementAndGet();
        Session s = new Session("tok" + n + Long.toString(System.nanoTime() & 0xffffff, 36), "ref" + n, "uuid" + n, userId, affiliateId);
        sessions.put(s.token, s);
        return s;
    }

    Map<String, String> tokenFields(Session s, String state) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("access_token", s.token);
        f.put("token_type", s.affiliateId == null ? "AnonToken" : "AuthToken");
        f.put("expires_in", "3600");
        f.put("uuid", s.uuid);
        f.put("auth_session", String.valueOf(SESSION_SECONDS));
        if (s.affiliateId != null) {
            f.put("api_uuid", s.userId);
            f.put("affiliate_id", s.affiliateId);
            f.put("hashed_uuid", "h" + s.uuid);
            f.put("hba_status", "false");
            f.put("refresh_token", s.refresh);
        }
        if (state != null) f.put("state", state);
        return f;
    }

    Object auth(Call c) {
        String step = String.valueOf(c.seg(1));
        String redirect = c.q.getOrDefault("redirect_uri", REDIRECT_URI);
        switch (step) {
            case "authorize": {
                Catalogue.Aff aff = c.q.get("affiliate") == null ? null : catalogue.affiliate(c.q.get("affiliate"));
                if (aff == null) { // anonymous device token, no provider step
                    return redirect(c, redirect + "#" + form(tokenFields(newSession(null, null), c.q.get("state"))));
                }
                return providerPage(c, aff, null);
            }
            case "provider": {
                Catalogue.Aff aff = catalogue.affiliate(c.q.getOrDefault("affiliate", ""));
                if (aff == null) return error(c, 400, "invalid_request", "unknown provider");
                String user = c.q.getOrDefault("username", "").trim();
                if (user.isEmpty() || c.q.getOrDefault("password", "").isEmpty() || "wrong".equals(c.q.get("password"))) {
                    return providerPage(c, aff, "The user name or password is not right.");
                }
                Session s = newSession("user-" + Catalogue.slugOf(user), aff.id);
                String code = "code" + counter.incrementAndGet(); // for the login host's token exchange (not served: https)
                if ("code".equals(c.q.get("response_type"))) {
                    return redirect(c, redirect + "?code=" + code + (c.q.get("state") == null ? "" : "&state=" + enc(c.q.get("state"))));
                }
                Map<String, String> f = tokenFields(s, c.q.get("state"));
                f.put("code", code);
                return redirect(c, redirect + "#" + form(f));
            }
            case "logout": {
                Session s = c.bearer() == null ? null : sessions.remove(c.bearer());
                return o("success", s != null);
            }
            default: return null;
        }
    }

    Object providerPage(Call c, Catalogue.Aff aff, String problem) {
        c.contentType = "text/html; charset=utf-8";
        StringBuilder hidden = new StringBuilder();
        for (String k : new String[]{"affiliate", "redirect_uri", "state", "response_type", "client_id", "networks"}) {
            String v = k.equals("affiliate") ? aff.id : c.q.get(k);
            if (v != null) hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(v.replace("&", "&amp;").replace("\"", "&quot;")).append("\"/>");
        }
        return "<html><head><title>" + aff.name + " sign in</title></head><body><h1>Sign in with " + aff.name + "</h1>"
                + (problem == null ? "" : "<p class=\"error\">" + problem + "</p>")
                + "<form method=\"post\" action=\"" + catalogue.base + "/auth/provider/signin\">" + hidden
                + "<input name=\"username\"/><input name=\"password\" type=\"password\"/><button type=\"submit\">Sign in</button></form></body></html>";
    }

    Object redirect(Call c, String location) {
        c.status = 302;
        c.headers.put("Location", location);
        return null;
    }

    static String form(Map<String, String> fields) {
        return fields.entrySet().stream().map(e -> e.getKey() + "=" + enc(e.getValue())).collect(Collectors.joining("&"));
    }

    // endregion

    // region streams

    /**
     * A video's or live stream's play link ("play_<network code>", which the app reads as "playable") goes only to a
     * caller who may watch it: free content, or a sign-in whose TV provider includes the network.
     */
    void entitle(JsonElement e, Session s) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) entitle(x, s);
        } else if (e.isJsonObject()) {
            JsonObject obj = e.getAsJsonObject();
            if (obj.has("authenticated") && obj.get("authenticated").getAsBoolean() && obj.has("links") && obj.get("links").isJsonArray()) {
                for (java.util.Iterator<JsonElement> it = obj.getAsJsonArray("links").iterator(); it.hasNext(); ) {
                    JsonElement link = it.next();
                    String rel = link.isJsonObject() && link.getAsJsonObject().has("rel") ? link.getAsJsonObject().get("rel").getAsString() : "";
                    if (rel.startsWith("play_") && (s == null || s.affiliateId == null
                            || !catalogue.affiliate(s.affiliateId).networkCodes.contains(rel.substring(5)))) it.remove();
                }
            }
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) entitle(entry.getValue(), s);
        }
    }

    /** VideoStream for a video or live stream: sign-in and provider entitlement per network. */
    Object stream(Call c) {
        boolean live = "live".equals(c.seg(1));
        String id = c.seg(2);
        Catalogue.Vid v = live ? null : catalogue.video(String.valueOf(id));
        Catalogue.Live l = live ? catalogue.live(String.valueOf(id)) : null;
        if (v == null && l == null) return null;
        Catalogue.Net net = catalogue.net(live ? l.netId : catalogue.show(v.showId).netId);
        boolean needsSignIn = live ? l.authenticated : v.authenticated;
        Session s = c.bearer() == null ? null : sessions.get(c.bearer());
        if (c.bearer() != null && s == null) return error(c, 401, "invalid_token", "The access token is not valid or has expired.");
        if (needsSignIn) {
            if (s == null || s.affiliateId == null) return error(c, 401, "sign_in_required", "Sign in with your TV provider to watch " + net.name + ".");
            if (!catalogue.affiliate(s.affiliateId).networkCodes.contains(net.code)) {
                return error(c, 403, "network_not_entitled", "Your TV provider does not include " + net.name + ".");
            }
        }
        String sid = "sid" + counter.incrementAndGet();
        streamSessions.put(sid, id);
        String hls = catalogue.base + "/hls/" + id + "/master.m3u8?sid=" + sid;
        JsonArray breaks = new JsonArray();
        List<Integer> cues = new ArrayList<>();
        if (!live) {
            breaks.add(adBreak(sid, "preroll", 0.0, 0));
            cues.add(0);
            if (v.type.equals("episode")) {
                cues.add(v.duration / 2);
                breaks.add(adBreak(sid, "midroll", v.duration / 2.0 + Catalogue.AD_SECONDS, 1));
            }
        }
        return o("streamUrl", hls, "ssdaiStreamUrl", hls,
                "captions", arr(o("fileLang", "en", "fileType", "|vtt|", "fileUrl", catalogue.base + "/hls/" + id + "/captions.vtt")),
                "cuePoints", el(cues),
                "vendorAttributes", o("upLynk", o("pingUrl", catalogue.base + "/ping/" + sid + "?v=2",
                        "preplay", o("prefix", catalogue.base + "/hls/" + id, "sid", sid,
                                "videoView", arr(catalogue.base + "/beacons/videoView?sid=" + sid),
                                "ads", o("breaks", breaks)))));
    }

    JsonObject adBreak(String sid, String position, double offset, int n) {
        String b = catalogue.base + "/beacons/";
        String q = "?sid=" + sid + "&break=" + n;
        return o("breakId", sid + "-b" + n, "timeOffset", offset, "duration", (double) Catalogue.AD_SECONDS, "position", position, "type", "linear",
                "events", o("impressions", arr(b + "slotImpression" + q)),
                "ads", arr(o("mimeType", "video/mp4", "duration", (double) Catalogue.AD_SECONDS, "creative", "creative-" + n,
                        "fw_parameters", o("adId", "ad-" + n, "creativeId", "creative-" + n, "moat", "moat-" + n),
                        "events", o("impressions", arr(b + "impression" + q), "firstquartiles", arr(b + "firstquartile" + q),
                                "midpoints", arr(b + "midpoint" + q), "thirdquartiles", arr(b + "thirdquartile" + q),
                                "completes", arr(b + "complete" + q), "clickthroughs", arr("https://advertiser.example/ad-" + n),
                                "clicktrackings", arr(b + "click" + q)))));
    }

    /** A tiny valid HLS master / media playlist (10 s segments of MPEG-TS null packets) and WebVTT captions. */
    Object hls(Call c) {
        String id = String.valueOf(c.seg(1)), file = String.valueOf(c.seg(2));
        Catalogue.Vid v = catalogue.video(id);
        if (v == null && catalogue.live(id) == null) return null;
        String sid = c.q.getOrDefault("sid", "");
        if (file.equals("master.m3u8")) {
            c.contentType = "application/vnd.apple.mpegurl";
            return "#EXTM3U\n#EXT-X-VERSION:5\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\n"
                    + "media.m3u8?sid=" + sid + "\n";
        }
        if (file.equals("media.m3u8")) {
            c.contentType = "application/vnd.apple.mpegurl";
            int seconds = v == null ? 60 : v.duration + (v.type.equals("episode") ? 2 : 1) * Catalogue.AD_SECONDS;
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:5\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            if (v != null) m.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int t = 0, n = 0; t < seconds; t += 10, n++) {
                m.append("#EXTINF:").append(Math.min(10, seconds - t)).append(".0,\n").append(n).append(".ts\n");
            }
            if (v != null) m.append("#EXT-X-ENDLIST\n");
            return m.toString();
        }
        if (file.endsWith(".ts")) {
            c.contentType = "video/mp2t";
            byte[] ts = new byte[188 * 7];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 2] = (byte) 0xFF; ts[i + 3] = 0x10;
                Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            return ts;
        }
        if (file.equals("captions.vtt")) {
            c.contentType = "text/vtt";
            return "WEBVTT\n\n00:00:01.000 --> 00:00:04.000\n" + (v == null ? id : v.name) + "\n";
        }
        return null;
    }

    // endregion

    // region SDK services (app/content: lookup, settings, My Videos, markers, videos/shows by id)

    Object sdk(Call c) {
        String s1 = c.seg(1);
        if (s1 == null) {
            String u = "/sdk/users/{userId}/";
            // device_token is only a key the app looks its token up by (AuthManager.tokenFor): never fetched
            return o("id", "sdk-lookup", "name", "Service lookup", "type", "lookup", "slug", "lookup",
                    "links", catalogue.links("self", "/sdk", "settings", "/sdk/settings{?platform,key}", "device_token", "/sdk/device_token",
                            "get_markers", u + "markers{?id}", "add_markers", u + "markers",
                            "get_watchlater", u + "watchlater", "add_watchlater", u + "watchlater", "remove_watchlater", u + "watchlater{?id}",
                            "get_favorites", u + "favorites", "add_favorites", u + "favorites", "remove_favorites", u + "favorites{?id}",
                            "get_continuewatching", u + "continuewatching", "videos_with_ids", "/sdk/videos{?id}", "shows_by_id", "/sdk/shows{?id}"));
        }
        switch (s1) {
            case "settings": return catalogue.serviceSettings(c.q.getOrDefault("platform", "android"), minimumVersion);
            // videos_with_ids and shows_by_id, which the app also asks for with PATCH and a body
            case "videos":
                return el(ids(c).stream().map(catalogue::video).filter(v -> v != null).map(catalogue::video).collect(Collectors.toList()));
            case "shows":
                return el(ids(c).stream().map(catalogue::show).filter(s -> s != null).map(catalogue::show).collect(Collectors.toList()));
            case "users": return userList(c);
            default: return null;
        }
    }

    static List<String> ids(Call c) {
        String ids = c.q.getOrDefault("id", "");
        return Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** Per-user lists. The user is the bearer token's; the path's userId only names it when no token is sent. */
    Object userList(Call c) {
        String pathUser = c.seg(2), list = c.seg(3);
        Session s = c.bearer() == null ? null : sessions.get(c.bearer());
        if (c.bearer() != null && s == null) return error(c, 401, "invalid_token", "The access token is not valid or has expired.");
        String user = s != null ? (s.userId != null ? s.userId : s.uuid) : pathUser;
        if (user == null || user.isEmpty()) return error(c, 401, "unauthorized", "A signed-in user is needed.");
        UserLists lists = users.computeIfAbsent(user, k -> new UserLists());
        if (list == null) return null;
        synchronized (lists) {
            switch (list) {
                case "watchlater": case "favorites":
                    return userContent(c, list.equals("watchlater") ? lists.watchlater : lists.favorites);
                case "markers": return markers(c, user, lists);
                case "continuewatching": {
                    List<JsonObject> items = lists.markers.values().stream()
                            .filter(m -> m.get("completion").getAsInt() < 95)
                            .sorted((a, b) -> b.get("updated").getAsString().compareTo(a.get("updated").getAsString()))
                            .map(m -> { JsonObject x = m.deepCopy(); x.addProperty("id", m.get("videoId").getAsString()); x.addProperty("class", "video"); return x; })
                            .collect(Collectors.toList());
                    return paged(c, items);
                }
                default: return null;
            }
        }
    }

    Object userContent(Call c, Map<String, JsonObject> items) {
        switch (c.method) {
            case "GET":
                return paged(c, new ArrayList<>(items.values()));
            case "POST": {
                JsonElement posted = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body);
                int added = 0;
                for (JsonElement e : posted.isJsonArray() ? posted.getAsJsonArray() : arr(posted)) {
                    JsonObject in = e.getAsJsonObject();
                    String id = in.has("id") ? in.get("id").getAsString() : in.get("videoId").getAsString();
                    boolean isShow = catalogue.show(id) != null;
                    if (!isShow && catalogue.video(id) == null) continue;
                    String name = isShow ? catalogue.show(id).name : catalogue.video(id).name;
                    items.put(id, o("id", id, "name", name, "class", isShow ? "show" : "video", "videoId", isShow ? null : id,
                            "links", catalogue.links("self", (isShow ? "/shows/" : "/videos/") + id)));
                    added++;
                }
                if (added == 0) return error(c, 400, "invalid_content", "No known show or video in the request.");
                c.status = 201;
                return o("added", added);
            }
            case "DELETE": {
                boolean removed = false;
                for (String id : ids(c)) removed |= items.remove(id) != null;
                if (!removed) return error(c, 404, "not_found", "Not in the list.");
                c.status = 204;
                return null;
            }
            default: return error(c, 405, "method_not_allowed", c.method);
        }
    }

    Object markers(Call c, String user, UserLists lists) {
        if ("GET".equals(c.method)) {
            List<String> wanted = ids(c);
            return el(lists.markers.values().stream().filter(m -> wanted.isEmpty() || wanted.contains(m.get("videoId").getAsString()))
                    .collect(Collectors.toList()));
        }
        if (!"POST".equals(c.method)) return error(c, 405, "method_not_allowed", c.method);
        JsonElement posted = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body);
        int saved = 0;
        for (JsonElement e : posted.isJsonArray() ? posted.getAsJsonArray() : arr(posted)) {
            JsonObject in = e.getAsJsonObject();
            String videoId = in.has("videoId") ? in.get("videoId").getAsString() : in.has("id") ? in.get("id").getAsString() : null;
            Catalogue.Vid v = videoId == null ? null : catalogue.video(videoId);
            if (v == null) continue;
            long position = in.has("position") ? in.get("position").getAsLong() : 0;
            if (in.has("_timeUnit") && "MILLISECONDS".equals(in.get("_timeUnit").getAsString())) position /= 1000;
            int completion = in.has("completion") && in.get("completion").getAsInt() > 0 ? in.get("completion").getAsInt()
                    : (int) Math.min(100, position * 100 / Math.max(1, v.duration));
            lists.markers.remove(videoId); // newest last
            lists.markers.put(videoId, o("id", "marker-" + videoId, "name", v.name, "videoId", videoId, "userId", user,
                    "position", position, "completion", completion, "updated", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString(),
                    "links", catalogue.links("self", "/sdk/users/" + user + "/markers?id=" + videoId)));
            saved++;
        }
        if (saved == 0) return error(c, 400, "invalid_marker", "No marker for a known video in the request.");
        c.status = 201;
        return o("saved", saved);
    }

    // endregion
}
