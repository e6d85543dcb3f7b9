package support.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * Builds a mutable map from alternating keys and values: of(key1, value1, key2, value2, ...).
     */
    public static Map<String, Object> of(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
