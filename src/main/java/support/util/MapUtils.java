package support.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * A mutable map holding the one entry (the request parameters, which callers may add to).
     */
    public static Map<String, Object> of(Object key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(String.valueOf(key), value);
        return map;
    }
}
