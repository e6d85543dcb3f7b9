package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (test scope): the catalogue the stand-in API serves, held as
 * plain Java data, and the JSON shapes the app's parsers read (discoverygo Gson/org.json models and
 * the com.veltavo.models SDK models). Every link is built on the running server's base URL.
 */
public class Catalogue {

    public static final class Net {
        public final String id, code, name, slug, color;
        Net(String id, String code, String name, String slug, String color) {
            this.id = id; this.code = code; this.name = name; this.slug = slug; this.color = color;
        }
    }

    public static final class Gen {
        public final String id, name, slug;
        Gen(String id, String name, String slug) { this.id = id; this.name = name; this.slug = slug; }
    }

    public static final class ShowD {
        public final String id, name, slug, netId, genreId, description;
        public final int popularity;
        public final int[] seasons; // episodes per season
        ShowD(String id, String name, String netId, String genreId, int popularity, String description, int... seasons) {
            this.id = id; this.name = name; this.slug = slugOf(name); this.netId = netId; this.genreId = genreId;
            this.popularity = popularity; this.description = description; this.seasons = seasons;
        }
    }

    public static final class Vid {
        public final String id, name, showId, type, categoryId, airDate;
        public final int season, episode, duration;
        public final boolean authenticated;
        Vid(String id, String name, String showId, String type, int season, int episode, int duration,
            boolean authenticated, String categoryId, String airDate) {
            this.id = id; this.name = name; this.showId = showId; this.type = type; this.season = season;
            this.episode = episode; this.duration = duration; this.authenticated = authenticated;
            this.categoryId = categoryId; this.airDate = airDate;
        }
    }

    public static final class Curated {
        public final String id, name, description;
        public final List<String> itemIds; // show or video ids
        Curated(String id, String name, String description, String... itemIds) {
            this.id = id; this.name = name; this.description = description; this.itemIds = Arrays.asList(itemIds);
        }
    }

    public static final class Live {
        public final String id, name, netId, description;
        public final boolean authenticated;
        Live(String id, String name, String netId, boolean authenticated, String description) {
            this.id = id; this.name = name; this.netId = netId; this.authenticated = authenticated; this.description = description;
        }
    }

    public static final class Aff {
        public final String id, name, grantType;
        public final int rank;
        public final boolean preferred;
        public final List<String> networkCodes; // networks this provider entitles
        Aff(String id, String name, int rank, boolean preferred, String grantType, String... networkCodes) {
            this.id = id; this.name = name; this.rank = rank; this.preferred = preferred; this.grantType = grantType;
            this.networkCodes = Arrays.asList(networkCodes);
        }
    }

    static final String[] TITLES = {"Storm Front", "Summit Push", "Harvest Moon", "Night Shift", "Lost Trail", "Reunion",
            "First Light", "Deep Water", "Homecoming", "Crossroads", "Wildfire", "Open Road", "Cold Snap", "High Tide"};
    static final String[] CATEGORIES = {"Sneak Peeks", "Behind the Scenes"};
    static final Instant LATEST_AIRDATE = Instant.parse("2021-06-01T20:00:00Z");
    public static final int EPISODE_SECONDS = 1320, CLIP_SECONDS = 90, PREVIEW_SECONDS = 60, AD_SECONDS = 15;

    public final List<Net> networks = Arrays.asList(
            new Net("net-alpha", "ALPHA", "Alpha Channel", "alpha", "#1E5AA8"),
            new Net("net-beta", "BETA", "Beta Kids", "beta", "#E86A10"));
    /** Networks whose full episodes need a TV-provider sign-in (clips and previews never do). */
    public final List<String> signInNetworks = Arrays.asList("ALPHA");
    public final List<Gen> genres = Arrays.asList(
            new Gen("gen-drama", "Drama", "drama"), new Gen("gen-comedy", "Comedy", "comedy"), new Gen("gen-nature", "Nature", "nature"));
    public final List<ShowD> shows = Arrays.asList(
            new ShowD("show-alpine", "Alpine Rescue", "net-alpha", "gen-drama", 90, "Mountain rescue teams race the weather.", 3, 3),
            new ShowD("show-backyard", "Backyard Wonders", "net-beta", "gen-nature", 70, "Tiny creatures, big adventures in the garden.", 4),
            new ShowD("show-kitchen", "City Kitchen", "net-alpha", "gen-comedy", 80, "A cramped kitchen, a big city, a lot of noise.", 3),
            new ShowD("show-deepblue", "Deep Blue", "net-beta", "gen-nature", 60, "Life in the open ocean.", 2),
            new ShowD("show-zebra", "Zebra Tales", "net-beta", "gen-comedy", 50, "Stories from the savanna, told by a zebra.", 2));
    public final List<Vid> videos = new ArrayList<>();
    public final List<Curated> curatedLists = Arrays.asList(
            new Curated("cl-picks", "Staff Picks", "Our favourites this week.", "show-alpine-s2e3", "show-deepblue-s1e1", "show-kitchen", "show-zebra-s1e2"),
            new Curated("cl-binge", "Binge Worthy", "Whole seasons to lose a weekend to.", "show-alpine", "show-backyard", "show-deepblue"));
    public final List<Live> liveStreams = Arrays.asList(
            new Live("live-alpha", "Alpha Channel Live", "net-alpha", true, "The Alpha Channel, live."),
            new Live("live-beta", "Beta Kids Live", "net-beta", false, "Beta Kids around the clock."));
    public final List<Aff> affiliates = Arrays.asList(
            new Aff("aff-cable", "Cable One Plus", 1, true, "implicit", "ALPHA", "BETA"),
            new Aff("aff-fiber", "Fiber Net", 2, true, "implicit", "BETA"),
            new Aff("aff-stream", "YouTube TV", 3, false, "authorization_code", "ALPHA", "BETA"),
            new Aff("aff-metro", "Metro Satellite", 4, false, "implicit", "ALPHA", "BETA"));
    public final String[] supportTypes = {"about", "faq", "legal", "privacy", "ccpaprivacy", "ccpaprivacynotice", "terms", "contact"};

    public String base; // e.g. http://127.0.0.1:12345

    public Catalogue() {
        int order = 0;
        for (ShowD s : shows) {
            int n = 0;
            for (int season = 1; season <= s.seasons.length; season++) {
                for (int e = 1; e <= s.seasons[season - 1]; e++, n++) {
                    String air = LATEST_AIRDATE.minus((s.seasons.length - season) * 60L + (s.seasons[season - 1] - e) * 7L + order, ChronoUnit.DAYS).toString();
                    videos.add(new Vid(s.id + "-s" + season + "e" + e, TITLES[(n + order) % TITLES.length], s.id, "episode",
                            season, e, EPISODE_SECONDS, signInNetworks.contains(net(s.netId).code), null, air));
                }
            }
            for (int c = 0; c < 4; c++) {
                videos.add(new Vid(s.id + "-c" + (c + 1), CATEGORIES[c / 2] + ": " + s.name + " " + (c % 2 + 1), s.id, "clip",
                        0, 0, CLIP_SECONDS, false, s.id + "-cat" + (c / 2 + 1), LATEST_AIRDATE.minus(order + c, ChronoUnit.DAYS).toString()));
            }
            videos.add(new Vid(s.id + "-preview", s.name + " Preview", s.id, "preview", 0, 0, PREVIEW_SECONDS, false, null,
                    LATEST_AIRDATE.minus(order + 30, ChronoUnit.DAYS).toString()));
            order++;
        }
    }

    static String slugOf(String name) {
        return name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-");
    }

    // region lookups

    public Net net(String id) {
        return networks.stream().filter(n -> n.id.equals(id)).findFirst().orElse(null);
    }

    public ShowD show(String idOrSlug) {
        return shows.stream().filter(s -> s.id.equals(idOrSlug) || s.slug.equals(idOrSlug)).findFirst().orElse(null);
    }

    public Vid video(String id) {
        return videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    public Gen genre(String idOrSlug) {
        return genres.stream().filter(g -> g.id.equals(idOrSlug) || g.slug.equals(idOrSlug)).findFirst().orElse(null);
    }

    public Curated curated(String id) {
        return curatedLists.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    public Live live(String id) {
        return liveStreams.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    public Aff affiliate(String id) {
        return affiliates.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    public List<Vid> episodes(String showId, int season) {
        return videos.stream().filter(v -> v.showId.equals(showId) && v.type.equals("episode") && (season == 0 || v.season == season))
                .collect(Collectors.toList());
    }

    public List<Vid> clips(String showId, String categoryId) {
        return videos.stream().filter(v -> v.showId.equals(showId) && v.type.equals("clip") && (categoryId == null || categoryId.equals(v.categoryId)))
                .collect(Collectors.toList());
    }

    /** Episodes of every show (optionally one network), newest first. */
    public List<Vid> recentEpisodes(String netId) {
        return videos.stream().filter(v -> v.type.equals("episode") && (netId == null || show(v.showId).netId.equals(netId)))
                .sorted(Comparator.comparing((Vid v) -> v.airDate).reversed()).collect(Collectors.toList());
    }

    public List<ShowD> shows(String netId, String sort) {
        Comparator<ShowD> order = "airdate".equals(sort)
                ? Comparator.comparing((ShowD s) -> episodes(s.id, 0).stream().map(v -> v.airDate).max(String::compareTo).orElse("")).reversed()
                : "popularity".equals(sort) ? Comparator.comparingInt((ShowD s) -> -s.popularity) : Comparator.comparing((ShowD s) -> s.name);
        return shows.stream().filter(s -> netId == null || s.netId.equals(netId)).sorted(order).collect(Collectors.toList());
    }

    // endregion

    // region JSON building

    /** Builds a JSON object from key/value pairs; values may be String, Number, Boolean, JsonElement or List; null values are left out. */
    public static JsonObject o(Object... kv) {
        JsonObject js = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) js.add((String) kv[i], el(kv[i + 1]));
        }
        return js;
    }

    public static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray arr = new JsonArray();
            for (Object x : (Iterable<?>) v) arr.add(el(x));
            return arr;
        }
        if (v instanceof Object[]) return el(Arrays.asList((Object[]) v));
        return new JsonPrimitive(v.toString());
    }

    public static JsonArray arr(Object... items) {
        return (JsonArray) el(Arrays.asList(items));
    }

    public JsonObject link(String rel, String path) {
        return o("rel", rel, "href", path.startsWith("http") ? path : base + path, "type", "application/json", "method", "GET");
    }

    public JsonArray links(String... relPath) {
        JsonArray arr = new JsonArray();
        for (int i = 0; i + 1 < relPath.length; i += 2) arr.add(link(relPath[i], relPath[i + 1]));
        return arr;
    }

    /** Image with the aspect-ratio links the app picks from ({width}/{height} templates). */
    public JsonObject image(String key) {
        JsonArray ls = new JsonArray();
        for (String rel : new String[]{"1x1", "3x2", "4x3", "16x9", "original"}) {
            ls.add(link(rel, "/img/" + key + "/" + rel + ".png?w={width}"));
        }
        return o("id", key + "-image", "name", key, "type", "image", "links", ls,
                "logoColorUrl", base + "/img/" + key + "/logo-color.png", "logoGreyscaleUrl", base + "/img/" + key + "/logo-grey.png",
                "logoWhiteUrl", base + "/img/" + key + "/logo-white.png");
    }

    public JsonArray networkRef(String netId, String airDate) {
        Net n = net(netId);
        return arr(o("id", n.id, "name", n.name, "code", n.code, "slug", n.slug, "type", "network", "primary", true,
                "airDate", airDate, "image", image(n.slug)));
    }

    public JsonObject network(Net n, int rank) {
        String q = "network=" + n.id;
        return o("id", n.id, "name", n.name, "code", n.code, "slug", n.slug, "type", "network", "primary", true, "rank", rank,
                "color", n.color, "comScoreId", "cs-" + n.slug, "vendorTags", o("nielsenId", "nielsen-" + n.slug),
                "alternateColors", arr(o("type", "colorOne", "color", n.color), o("type", "colorTwo", "color", "#FFFFFF"),
                        o("type", "colorThree", "color", n.color), o("type", "colorFour", "color", "#000000")),
                "alternateImages", arr(o("id", n.id + "-gologo", "type", "gologo", "platforms", arr("android"), "image", image(n.slug + "-gologo"))),
                "image", image(n.slug),
                "links", links("self", "/networks/" + n.id, "featured_page", "/pages/featured?" + q,
                        "shows_by_name", "/shows?sort=name&" + q, "shows_by_airdate", "/shows?sort=airdate&" + q,
                        "livestreams", "/livestreams?" + q));
    }

    public JsonObject genreRef(String genreId) {
        Gen g = genre(genreId);
        return o("id", g.id, "name", g.name);
    }

    public JsonObject genre(Gen g) {
        return o("id", g.id, "name", g.name, "slug", g.slug, "type", "genre", "image", image(g.slug),
                "logo", o("colorUrl", base + "/img/" + g.slug + "/logo-color.png", "greyscaleUrl", base + "/img/" + g.slug + "/logo-grey.png"),
                "links", links("self", "/genres/" + g.id, "shows", "/genres/" + g.id + "/shows"));
    }

    public JsonObject show(ShowD s) {
        String latest = episodes(s.id, 0).stream().map(v -> v.airDate).max(String::compareTo).orElse(LATEST_AIRDATE.toString());
        return o("id", s.id, "name", s.name, "slug", s.slug, "type", "series", "description", s.description, "about", s.description,
                "tunein", "New episodes Sundays 9/8c", "callToAction", "Watch now", "status", "active",
                "authenticated", signInNetworks.contains(net(s.netId).code),
                "image", image(s.slug), "networks", networkRef(s.netId, latest), "genres", arr(genreRef(s.genreId)),
                "subgenres", new JsonArray(), "seriesIds", arr(s.id),
                "alternateImages", arr(o("id", s.id + "-logo", "type", "showlogo", "platforms", arr("android"), "image", image(s.slug + "-logo"))),
                "facebook", o("page", "https://social.example/" + s.slug), "instagram", o("page", "https://photos.example/" + s.slug),
                "twitter", o("username", s.slug.replace("-", ""), "hashtag", "#" + s.slug.replace("-", "")),
                "socialUrl", base + "/share/shows/" + s.slug, "imdbLink", "https://film-db.example/" + s.slug,
                "links", links("self", "/shows/" + s.id, "show_page", "/shows/" + s.id + "/page?network={networkId}",
                        "clips", "/shows/" + s.id + "/clips", "clips_categories", "/shows/" + s.id + "/categories",
                        "more_shows", "/shows/" + s.id + "/more"));
    }

    public JsonObject season(ShowD s, int n) {
        return o("id", s.id + "-season" + n, "name", "Season " + n, "type", "season", "number", n,
                "links", links("self", "/shows/" + s.id + "/seasons/" + n,
                        "alldefaulttypes_by_number", "/shows/" + s.id + "/seasons/" + n + "/episodes"));
    }

    public JsonObject video(Vid v) {
        ShowD s = show(v.showId);
        Net n = net(s.netId);
        JsonObject showRef = o("id", s.id, "name", s.name, "slug", s.slug, "type", "series", "networks", networkRef(s.netId, v.airDate),
                "genres", arr(genreRef(s.genreId)), "links", links("self", "/shows/" + s.id, "show_page", "/shows/" + s.id + "/page?network={networkId}"));
        String stream = "/streams/videos/" + v.id;
        return o("id", v.id, "name", v.name, "slug", slugOf(v.name), "type", v.type,
                "description", o("standard", v.name + " - " + s.description, "detailed", s.name + ": " + v.name + ". " + s.description),
                "episodeNumber", v.episode, "authenticated", v.authenticated, "airDate", v.airDate, "duration", v.duration,
                "adVideoId", "ad-" + v.id, "socialUrl", base + "/share/videos/" + v.id, "tags", arr(s.slug, v.type),
                "image", image(v.id), "networks", networkRef(s.netId, v.airDate), "show", showRef,
                "season", v.season > 0 ? o("id", s.id + "-season" + v.season, "number", v.season) : null,
                "parental", o("rating", "TV-PG", "contentLabels", arr("L")),
                "license", o("startDate", v.airDate, "endDate", "2031-01-01T00:00:00Z"),
                "genres", arr(genreRef(s.genreId)), "subgenres", new JsonArray(), "categories",
                v.categoryId == null ? new JsonArray() : arr(o("id", v.categoryId, "name", CATEGORIES[v.categoryId.endsWith("1") ? 0 : 1])),
                "links", links("self", "/videos/" + v.id, "more_episodes", "/videos/" + v.id + "/more",
                        "ssdai_" + n.code, stream + "{?hlsVersion,adCsid,adCaid,adProfile,adNetworkId,adCustomerId}",
                        "play_" + n.code, stream, "show_page", "/shows/" + s.id + "/page?network={networkId}"));
    }

    public JsonObject liveStream(Live l) {
        Net n = net(l.netId);
        return o("id", l.id, "name", l.name, "slug", slugOf(l.name), "type", "livestream", "description", l.description,
                "authenticated", l.authenticated, "image", image(l.id), "networks", networkRef(l.netId, LATEST_AIRDATE.toString()),
                "links", links("self", "/livestreams/" + l.id, "ssdai_" + n.code, "/streams/live/" + l.id, "play_" + n.code, "/streams/live/" + l.id));
    }

    /** A show, video or curated list as an item of a collection (the wrapper type the parsers switch on). */
    public JsonObject collectionItem(String id) {
        if (id.startsWith("app-")) {
            // a "manual" item: a network's own app in the store (the Watch More row)
            Net n = net(id.substring(4));
            return o("id", "ci-" + id, "name", n.name + " GO", "type", "manual", "item", o("id", id, "name", n.name + " GO",
                    "type", "manual", "tunein", "Get the app", "href", "https://store.example/apps/" + n.slug, "image", image(id)));
        }
        ShowD s = show(id);
        if (s != null) return o("id", "ci-" + s.id, "name", s.name, "type", "show", "tunein", "Sundays 9/8c", "callToAction", "Watch now", "item", show(s));
        Vid v = video(id);
        if (v != null) return o("id", "ci-" + v.id, "name", v.name, "type", v.type.equals("clip") ? "clip" : "episode", "item", video(v));
        Curated c = curated(id);
        return o("id", "ci-" + c.id, "name", c.name, "type", "curatedlist", "item", curatedRef(c, true));
    }

    public JsonObject curatedRef(Curated c, boolean withItems) {
        JsonObject js = o("id", c.id, "name", c.name, "slug", slugOf(c.name), "type", "curatedlist", "description", c.description,
                "image", image(c.id), "href", base + "/curatedlists/" + c.id, "links", links("self", "/curatedlists/" + c.id));
        if (withItems) {
            js.add("items", el(c.itemIds.stream().map(this::video).filter(v -> v != null).map(this::video).collect(Collectors.toList())));
        }
        return js;
    }

    /** A paged collection in the body form (items + embedPagination) read by CollectionParser. */
    public JsonObject collection(String id, String name, String type, List<String> ids, Page page) {
        return o("id", id, "name", name, "slug", slugOf(name), "type", type, "image", image(id),
                "items", ids.subList(page.from, page.to).stream().map(this::collectionItem).collect(Collectors.toList()),
                "embedPagination", page.bodyPagination(), "links", links("self", "/collections/" + id));
    }

    public JsonObject messages() {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"affiliateLoginError", "curatedListError", "deeplinkError", "externalLinkError", "featureCollectionError",
                "featuredScreenError", "genresError", "geoblockError", "homeScreenError", "liveStreamError", "moreShowsError",
                "networkConnectionError", "networksError", "recentCollectionError", "searchError", "settingsError", "showPageError",
                "showsError", "signInError", "unauthorizedContentError", "unauthorizedNetworkError", "unknownApplicationError",
                "upNextError", "videoPlayerError", "welcomePagesError", "minimumVersionError", "streamingOverCellDisabledError",
                "streamingOverCellEnabled", "watchlistError"}) {
            m.addProperty(key, key.replaceAll("([A-Z])", " $1").toLowerCase(Locale.US).trim() + " - please try again. ({0})");
        }
        return o("id", "messages", "name", "Messages", "type", "messages", "entries", o("messages", m));
    }

    public JsonObject settings(String minimumVersion, boolean roadblock) {
        JsonObject logos = new JsonObject();
        affiliates.forEach(a -> logos.addProperty(a.id, base + "/img/" + a.id + "/logo-white.png"));
        return o("id", "settings", "name", "Settings", "type", "settings", "entries", o(
                "version", o("minimumVersionRequired", minimumVersion),
                "store", o("downloadUrl", "https://store.example/apps/com.veltavo.dfcgo", "name", "App Store"),
                "affiliates", logos,
                "events", o("batchFrequencyInMs", 30000, "playbackProgressFrequencyInMs", 10000, "_url", base + "/events"),
                "chromecast", o("applicationID", "CC1AD845"),
                "freewheel", o("nielsenAppId", "nielsen-app-1"),
                "features", o("roadblock", o("enabled", roadblock, "splashPageEnabled", roadblock, "title", "Sponsored by Example",
                        "backgroundMediaUrl", base + "/img/roadblock/bg.png", "backgroundMediaPortraitUrl", base + "/img/roadblock/portrait.png",
                        "backgroundMediaLandscapeUrl", base + "/img/roadblock/landscape.png", "bannerImageUrl", base + "/img/roadblock/banner.png",
                        "splashDescriptionImageUrl", base + "/img/roadblock/desc.png", "splashButtonImageUrl", base + "/img/roadblock/button.png",
                        "splashButtonDismissImageUrl", base + "/img/roadblock/dismiss.png", "splashLogoImageUrl", base + "/img/roadblock/logo.png",
                        "splashButtonDismissText", "No thanks", "webViewLink", base + "/roadblock", "fwCSID", "roadblock_csid"))));
    }

    /** The SDK ServiceSettings answer (app/content/ServiceConfig). */
    public JsonObject serviceSettings(String platform, String minimumVersion) {
        return o("id", "service-settings", "name", "Service settings " + platform, "type", "settings", "links", links("self", "/sdk/settings"),
                "entries", o("events", o("batchFrequencyInMs", 30000, "playbackProgressFrequencyInMs", 10000, "_url", base + "/events"),
                        "features", o("a9service", o("enabled", false, "a9s2s", false, "a9AppId", "a9-app", "callTimeoutInMs", 1000,
                                        "shortAdPattern", "s", "midAdPattern", "m", "longAdPattern", "l", "longLongAdPattern", "ll"),
                                "enableAlexa", false, "useMatchSDK", false, "useRemoteStorageForAuth", true,
                                "suspendServerBeaconing", o("live", false, "vod", false)),
                        "freewheel", o("adCsid", "go_android", "adCustomerId", "customer-1", "adNetworkId", 123456, "adProfile", "123456:go_android",
                                "nielsenAppId", "nielsen-app-1", "override", false),
                        "version", o("minimumVersionRequired", minimumVersion)));
    }

    public JsonObject affiliate(Aff a) {
        String auth = "/auth/authorize?affiliate=" + a.id + "&auth_client_id=" + a.id + "-client&client_id={clientId}"
                + "&redirect_uri={redirectUri}&state={state}&networks={networksCode}";
        boolean customTab = "authorization_code".equals(a.grantType);
        return o("id", a.id, "name", a.name, "slug", slugOf(a.name), "type", "affiliate", "rank", a.rank, "preferred", a.preferred,
                "grantType", a.grantType, "authClientId", a.id + "-client", "adHash", "hash-" + a.id, "image", image(a.id),
                "links", links("self", "/affiliates/" + a.id, "authorize_networks", auth,
                        "authorize_mobile", auth + "&response_type=" + (customTab ? "code&allowWV=false" : "token&allowWV=true"),
                        "logout", "/auth/logout?affiliate=" + a.id + "&client_id={clientId}&redirect_uri={redirectUri}&state={state}"));
    }

    public JsonObject affiliateErrors() {
        JsonObject nets = new JsonObject();
        for (Net n : networks) {
            nets.add(n.code, o("status", 403, "message", "Your TV provider does not include " + n.name + ".", "details", "Contact your provider to add it."));
        }
        JsonObject assets = new JsonObject(); // the live streams that need a provider sign-in
        liveStreams.stream().filter(l -> l.authenticated)
                .forEach(l -> assets.add(l.id, o("status", 403, "message", "This live stream is not part of your package.")));
        return o("networks", nets, "assets", assets);
    }

    public JsonObject supportPage(String type) {
        String title = type.substring(0, 1).toUpperCase(Locale.US) + type.substring(1);
        return o("id", "support-" + type, "name", title, "type", type, "format", "markup",
                "content", "<html><body><h1>" + title + "</h1><p>" + title + " information for the Veltavo app.</p></body></html>",
                "links", links("self", "/support/" + type));
    }

    public JsonArray welcome() {
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            images.add(o("id", "welcome-" + i, "name", "Welcome " + i, "type", "image", "links", links("16x9", "/img/welcome-" + i + "/16x9.png?w={width}")));
        }
        return arr(o("id", "welcome", "name", "Welcome", "type", "welcome", "description", "Watch full episodes from your favourite networks.",
                "images", images, "links", links("self", "/welcome")));
    }

    // endregion

    /** One page of a list: the slice bounds and the next/prev links (Link header or embedPagination). */
    public static final class Page {
        public final int from, to;
        public final String first, last, next, prev;

        public Page(int total, int number, int size, String urlWithoutPage) {
            size = Math.max(1, size);
            int pages = Math.max(1, (total + size - 1) / size);
            number = Math.min(Math.max(1, number), pages);
            this.from = Math.min(total, (number - 1) * size);
            this.to = Math.min(total, this.from + size);
            String sep = urlWithoutPage.contains("?") ? "&" : "?";
            first = urlWithoutPage + sep + "page=1";
            last = urlWithoutPage + sep + "page=" + pages;
            next = number < pages ? urlWithoutPage + sep + "page=" + (number + 1) : null;
            prev = number > 1 ? urlWithoutPage + sep + "page=" + (number - 1) : null;
        }

        /** RFC 5988 header as app/net/logging/StringMapParser and PaginatedGsonRequest split it: on ',' and ';', untrimmed, so no blanks after ','. */
        public String linkHeader() {
            Map<String, String> rels = new LinkedHashMap<>();
            rels.put("first", first);
            if (prev != null) rels.put("prev", prev);
            if (next != null) rels.put("next", next);
            rels.put("last", last);
            return rels.entrySet().stream().map(e -> "<" + e.getValue() + ">; rel=\"" + e.getKey() + "\"").collect(Collectors.joining(","));
        }

        public JsonObject bodyPagination() {
            return o("first", first, "next", next, "prev", prev, "last", last);
        }
    }
}
