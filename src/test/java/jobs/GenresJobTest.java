package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.adapters.GenreAdapter;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.genres.GenreShowsActivity;
import com.veltavo.discoverygo.models.api.Genre;
import model.types.DeviceType;

/** J7, genres: the genres tab lists the genres, a genre opens the page of its shows. */
@RunWith(RobolectricTestRunner.class)
public class GenresJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aGenreOfTheGenresTabOpensItsShows() {
        Activity home = HomeScreens.startHome(app);
        HomeScreens.chooseInDrawer(app, home, "Genres");
        // The exact genres, in this order; a loader or empty row has no text and drops out of
        // rows.
        app.waitFor("the genres", () -> HomeScreens.rows(home.findViewById(R.id.rv_content))
                .equals(Arrays.asList("Drama", "Comedy", "Nature")));

        // The tap goes to the cell holding the genre name.
        app.click((View) app.findText(home, "Comedy").getParent());
        Activity genre = app.follow();
        assertEquals("GenreShowsActivity", genre.getClass().getSimpleName());
        // Two of the shows are Comedy shows.
        app.waitFor("the genre's shows", () -> HomeScreens.rows(genre.findViewById(R.id.rv_shows)).size() == 2);
        assertEquals("Comedy", ((AppCompatActivity) genre).getSupportActionBar().getTitle().toString());
        // At least one request, since the page may fetch the genre again.
        assertTrue(app.api.received("/genres/gen-comedy").size() >= 1);
    }

    @Test
    public void theGenrePageWithoutAGenreShowsTheGenresError() {
        app.start();

        // An intent without a genre extra.
        Activity genre = app.launch(new Intent(app.app, GenreShowsActivity.class));
        app.waitFor("the error page", () -> app.texts(genre).stream().anyMatch(t -> t.startsWith("genres error")));
        // With no genre, no genre request is made at all.
        assertTrue(app.api.received("/genres/").isEmpty());
    }

    /** The genres grid: a tablet row holds two genres (the last row may hold one), a phone row one; then the loader row. */
    @Test
    public void genreRowsHoldAsManyGenresAsTheAdapterHasColumnsPlusTheLoaderRow() {
        List<Genre> genres = Arrays.asList(new Genre(), new Genre(), new Genre(), new Genre(), new Genre());
        GenreAdapter tablet = new GenreAdapter(DeviceType.Tablet, null);
        tablet.setItems(genres);
        GenreAdapter phone = new GenreAdapter(DeviceType.Phone, null);
        phone.setItems(genres);

        // Tablet: 5 genres, two per row, make 3 rows (2, 2, 1), plus the loader row.
        assertEquals(3 + 1, tablet.getItemCount());
        // Phone: one genre per row gives 5 rows, plus the loader row.
        assertEquals(5 + 1, phone.getItemCount());
    }
}
