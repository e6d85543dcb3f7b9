/*
 * Small string helpers that underline text for display, test for blank strings, parse URL query
 * strings into an ordered map and title-case words.
 */
package app.util;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringUtils {

    public static SpannableString underline(String textToUnderline) {
        SpannableString content = new SpannableString(textToUnderline);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        return content;
    }

    /**
     * Returns true if the given String is null or empty after trimming.
     */
    public static final boolean isBlank(String s) {
        // Trimming strips leading and trailing whitespace, so a string of only spaces counts as
        // blank.
        return s == null || s.trim().equalsIgnoreCase("");
    }

    /**
     * Returns a Map of the query keys and values.
     *
     * @throws UnsupportedEncodingException if UTF-8 decoding is not supported
     */
    public static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        // Keys keep first-seen order. A repeated key keeps its first position but takes the last
        // value, so "a=1&b&a=x%3Dy" maps a to "x=y" and b to "".
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();

        // A null query yields an empty map, while an empty string yields one empty key with an
        // empty value.
        if(query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // Splits at the first equals sign only, so "k=a=b" maps k to "a=b".
                int idx = pair.indexOf("=");
                if (idx < 0) {
                    query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                    continue;
                }
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }

        return query_pairs;
    }

    public static String toTitleCase(String str) {

        str = str.toLowerCase();
        StringBuilder builder = new StringBuilder();
        // A word starts after any character that is not a letter or digit. For example,
        // "hELLO-wORLD 2go" becomes "Hello-World 2go", because the digit starts the last word and
        // the letters after it stay lower case.
        boolean next = true;

        for (char c : str.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                if (next) {
                    c = Character.toTitleCase(c);
                    next = false;
                }
            } else {
                next = true;
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
