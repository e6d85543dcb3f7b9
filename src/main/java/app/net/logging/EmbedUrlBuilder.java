/*
 * Expands a URI template, then appends embed entries as raw key=value query pairs; the field
 * constants end with commas so they can be joined into one embed value.
 */
package app.net.logging;

import com.damnhandy.uri.template.UriTemplate;

import java.util.Map;

public class EmbedUrlBuilder {

    public static final String EMBED_CATEGORY_FIELDS = "categories.fields(id,name),";
    public static final String EMBED_GENRES_FIELDS = "genres.fields(id,name),";
    public static final String EMBED_SEASON_FIELDS = "season.fields(id,number),";
    public static final String EMBED_SHOW_FIELDS = "show.fields(id,name,slug,type,networks,links,genres),";
    public static final String EMBED_SUBGENRES_FIELDS = "subgenres.fields(id,name),";
    public static final String EMBED_NETWORKS_FIELDS = "networks.fields(id,name,code,slug,image),";

    public static String buildUrl(String url, Map<String, Object> parameters, Map<String, String> embeds) {
        // A null template gives null; null parameters or null embeds are skipped.
        if(url == null) {
            return null;
        }

        UriTemplate builder = UriTemplate.fromTemplate(url);

        if(parameters != null) {
            builder.set(parameters);
        }

        String resultUrl = builder.expand();

        if (embeds != null && !embeds.isEmpty()) {
            StringBuilder embedQuery = new StringBuilder();

            for (Map.Entry<String, String> entry : embeds.entrySet()) {
                if (embedQuery.length() > 0) {
                    embedQuery.append('&');
                }

                embedQuery.append(entry.getKey());
                embedQuery.append('=');
                embedQuery.append(entry.getValue());
            }

            // The separator depends on whether the expanded URL already has a "?" after its first
            // character: "/x?a=1" plus {e=v} gives "/x?a=1&e=v", while "/x" gives "/x?e=v".
            embedQuery.insert(0, resultUrl.indexOf("?") > 0 ? '&' : '?');
            resultUrl += embedQuery;
        }

        return resultUrl;
    }
}
