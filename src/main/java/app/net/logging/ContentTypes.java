package app.net.logging;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Content types of request bodies by file extension. A type is given with its trailing parameter
 * separator (";"), ready for a parameter to be appended: {@code getContentType(".json") + " charset=utf-8"}.
 */
public final class ContentTypes {

    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream;";

    public static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put(".json", "application/json;");
        CONTENT_TYPES.put(".xml", "application/xml;");
        CONTENT_TYPES.put(".txt", "text/plain;");
        CONTENT_TYPES.put(".html", "text/html;");
        CONTENT_TYPES.put(".form", "application/x-www-form-urlencoded;");
    }

    private ContentTypes() {
    }

    public static String getContentType(String extension) {
        String type = extension == null ? null : CONTENT_TYPES.get(extension.toLowerCase(Locale.US));
        return type != null ? type : DEFAULT_CONTENT_TYPE;
    }
}
