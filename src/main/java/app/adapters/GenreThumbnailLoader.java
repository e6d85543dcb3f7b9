/*
 * Requests a 16x9 genre image at the width the thumbnail view has when this Runnable runs, and
 * shows a loading placeholder until the image arrives.
 */
package app.adapters;

import app.auth.ImageLoader;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Loads a genre's thumbnail image sized to the thumbnail view's width.
 */
public class GenreThumbnailLoader implements Runnable {
    public final GenreAdapter.GenreViewHolder.GenreEntry entry;
    public final Genre genre;

    public GenreThumbnailLoader(GenreAdapter.GenreViewHolder.GenreEntry entry, Genre genre) {
        this.entry = entry;
        this.genre = genre;
    }

    @Override
    public void run() {
        // The width is read at run time, which is why GenreEntry.bind posts this loader rather
        // than calling it directly.
        int thumbWidth =
                GenreAdapter.GenreViewHolder.GenreEntry.getGenreThumbnail(entry).getWidth();

        String imagePath = genre.getImageHref(RelEnum.IMAGE_16x9, thumbWidth);
        ImageLoader.loadImageInto(entry.viewHolder.itemView.getContext(), imagePath, GenreAdapter.GenreViewHolder.GenreEntry.getGenreThumbnail(entry), R.drawable.loading_16_x_9);
    }
}
