package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J7, genres: the genres tab lists the genres, a genre opens the page of its shows. */
@RunWith(RobolectricTestRunner.class)
public class GenresJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aGenreOfTheGenresTabOpensItsShows() {
        Activity home = HomeScreens.startHome(app);
        HomeScreens.chooseInDrawer(app, home, "Genres");
        app.waitFor("the genres", () -> HomeScreens.rows(home.getWindow().getDecorView(), "rv_content")
                .equals(Arrays.asList("Drama", "Comedy", "Nature")));

        app.click((View) app.findText(home, "Comedy").getParent());
        Activity genre = app.follow();
        assertEquals("GenreShowsActivity", genre.getClass().getSimpleName());
        app.waitFor("the genre's shows", () -> HomeScreens.rows(genre.getWindow().getDecorView(), "rv_shows").size() == 2);
        assertEquals("Comedy", ((androidx.appcompat.app.AppCompatActivity) genre).getSupportActionBar().getTitle().toString());
        assertTrue(app.api.received("/genres/gen-comedy").size() >= 1);
    }

    @Test
    public void theGenrePageWithoutAGenreShowsTheGenresError() {
        Activity home = HomeScreens.startHome(app);
        app.waitFor("the home rows", () -> app.texts(home).contains("RECENTLY ADDED"));

        Activity genre = app.launch(new Intent().setClassName(app.app, "com.veltavo.discoverygo.activities.genres.GenreShowsActivity"));
        app.waitFor("the error page", () -> app.texts(genre).stream().anyMatch(t -> t.startsWith("genres error")));
        assertTrue(app.api.received("/genres/").isEmpty());
    }
}
