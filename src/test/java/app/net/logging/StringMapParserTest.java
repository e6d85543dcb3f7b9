package app.net.logging;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;

/** The API pages its lists with a Link header; the app reads the next page's URL from it. */
public class StringMapParserTest {

    @Test
    public void readsEachRelOfALinkHeader() {
        HashMap<String, String> links = StringMapParser.parseMap(
                " <http://api/shows?page=2>; rel=\"next\", <http://api/shows?page=9>; rel=\"last\" ");
        assertEquals("http://api/shows?page=2", links.get("next"));
        assertEquals(2, links.size());
    }
}
