/*
 * Parses comma-separated <url>;rel="name" entries into a map from rel name to URL, so
 * <a>;rel="next",<b>;rel="prev" gives next=a and prev=b; a repeated rel keeps the last URL.
 */
package app.net.logging;

import java.util.HashMap;

public class StringMapParser {

    public static HashMap<String, String> parseMap(String value) {
        value = value.trim();
        HashMap<String, String> map = new HashMap<>();
        String mapValues[] = value.split(",");
        String mapAttributes[];
        for (String mapValue : mapValues) {
            mapAttributes = mapValue.split(";");
            String url = mapAttributes[0].replace("<", "").replace(">", "");
            // An entry without a ';' or a quoted rel throws ArrayIndexOutOfBoundsException.
            String rel = mapAttributes[1].split("\"")[1];
            map.put(rel, url);
        }
        return map;
    }

}
