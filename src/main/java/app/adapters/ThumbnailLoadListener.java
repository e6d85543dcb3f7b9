package app.adapters;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that shows the fallback thumbnail once a load ends, on success or failure
 */
public class ThumbnailLoadListener implements RequestListener {
    public final VideoThumbnailLoader2 loader;

    /**
     * Constructor. Creates a new instance.
     * @param loader The loader to setup the thumbnail.
     */
    public ThumbnailLoadListener(VideoThumbnailLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The fallback is shown on failure.
        ShelfAdapter.ShelfViewHolder.showFallbackThumbnail(loader.holder, loader.context, loader.video);
        // Returning false lets Glide carry on with its default handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The same fallback call is made when the image loads.
        ShelfAdapter.ShelfViewHolder.showFallbackThumbnail(loader.holder, loader.context, loader.video);
        return false;
    }
}
