/*
 * Runs after an A-Z entry is bound and loads its images. The thumbnail comes from a URL sized to
 * the thumbnail view's current width. Phones use 16:9 images and placeholder, other devices 1:1.
 * When the show has a logo image with a non-empty original link, the logo is loaded, capped to the
 * logo width and shown in place of the name; otherwise the name is shown and the logo hidden.
 */
package app.adapters;

import android.view.View;

import app.auth.ImageLoader;
import app.util.StringUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.enums.TypeEnum;

/**
 * Loads the images for the adapter
 */
public class ShowImageLoader implements Runnable {
    public final AzShowsAdapter.ShowRowHolder.ShowEntryHolder entryHolder;
    public final Show show;

    /**
     * Constructor, creates a new instance
     * @param entryHolder the entryHolder to set the item on
     * @param show the show associated with the entryHolder
     */
    public ShowImageLoader(AzShowsAdapter.ShowRowHolder.ShowEntryHolder entryHolder, Show show) {
        this.entryHolder = entryHolder;
        this.show = show;
    }

    /**
     * @return the resource identifier for the thumbnail
     */
    private int getThumbResId() {
        // Device form here comes from the adapter, while loadShowLogo asks DeviceUtils for the
        // context's device type.
        if (entryHolder.rowHolder.adapter.isPhone()) {
            return R.drawable.loading_16_x_9;
        }
        return R.drawable.loading_1_x_1;
    }

    /**
     * @return the thumb rel
     */
    private RelEnum getThumbRelEnum() {
        if (entryHolder.rowHolder.adapter.isPhone()) {
            return RelEnum.IMAGE_16x9;
        }
        return RelEnum.IMAGE_1x1;
    }

    @Override
    public void run() {
        // Width is read when this runs, after bindShow posted it, so a laid-out thumbnail gives
        // its real pixel width to getImageHref.
        int width = AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getThumbnail(entryHolder).getWidth();
        int resId = getThumbResId();
        String url = show.getImageHref(getThumbRelEnum(), width);

        ImageLoader.loadImageInto(entryHolder.rowHolder.itemView.getContext(), url, AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getThumbnail(entryHolder), resId);
        ImageLoader.loadImageInto(AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getContext(entryHolder), url, AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getThumbnail(entryHolder), resId);

        ContentModel logoAssec = show.getAlternateImage(TypeEnum.SHOWLOGO_IMAGE);
        if (logoAssec != null) {
            // Only the original-size logo link is used; loadShowLogo fills its size placeholders.
            String logoUrl = logoAssec.getLinksHref(RelEnum.IMAGE_ORIGINAL);
            if (logoUrl != null && !logoUrl.equalsIgnoreCase("")) {
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.loadShowLogo(entryHolder, logoUrl);
                // Caps the logo at the device's logo width in pixels.
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getLogo(entryHolder).setMaxWidth(AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getLogoWidth(entryHolder));
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getNameView(entryHolder).setVisibility(View.GONE);
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getLogo(entryHolder).setVisibility(View.VISIBLE);
            } else {
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getNameView(entryHolder).setVisibility(View.VISIBLE);
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getLogo(entryHolder).setVisibility(View.GONE);
                AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getNameView(entryHolder).setText(show.getName());
            }
        } else {
            AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getNameView(entryHolder).setVisibility(View.VISIBLE);
            AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getLogo(entryHolder).setVisibility(View.GONE);

            // No logo, set the shown name
            AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getNameView(entryHolder).setText(StringUtils.toTitleCase(show.getName()));
        }
    }
}
