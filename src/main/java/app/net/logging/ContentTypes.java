package app.net.logging;

import java.util.HashMap;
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
    }

    private ContentTypes() {
    }

    public static String getContentType(String extension) {
        String type = CONTENT_TYPES.get(extension);
        return type != null ? type : DEFAULT_CONTENT_TYPE;
    }
}
