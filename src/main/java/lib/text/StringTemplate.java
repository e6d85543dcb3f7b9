package lib.text;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills the {name} placeholders of a plain text template (no URL encoding, unlike a URI template):
 * {@code new StringTemplate("dfc/app/android/{form}/{type}").put("form", "phone").put("type", "live").format()}.
 * Placeholders without a value stay as written.
 */
public class StringTemplate {

    private final String template;
    private final Map<String, String> values = new LinkedHashMap<>();

    public StringTemplate(String template) {
        this.template = template;
    }

    public StringTemplate put(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public String format() {
        String result = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return result;
    }
}
