/*
 * Loads a My Videos row's thumbnail when run from the UI handler after bind. Phones get a square
 * image and square placeholder, and other device forms get a 16:9 image and placeholder. The
 * content model builds the URL for the thumbnail's width at that moment.
 */
package app.adapters;

import android.content.Context;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

import app.auth.ImageLoader;

public class MyVideosImageLoadTask implements Runnable {

    public final MyVideosAdapter.MyVideosViewHolder viewHolder;
    public final IContentModel model;
    public final Context context;

    public MyVideosImageLoadTask(MyVideosAdapter.MyVideosViewHolder viewHolder, IContentModel item, Context context) {
        this.viewHolder = viewHolder;
        this.model = item;
        this.context = context;
    }

    @Override
    public void run() {
        // The device form is read from the adapter when the task runs, not when it was created.
        RelEnum imageRel = viewHolder.getParentAdapter().isPhone() ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_16x9;
        int placeholderId = viewHolder.getParentAdapter().isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_16_x_9;
        String imageUrl = model.getImageHref(imageRel, MyVideosAdapter.MyVideosViewHolder.getVideoThumbnail(viewHolder).getWidth());
        ImageLoader.loadImageInto(context, imageUrl, MyVideosAdapter.MyVideosViewHolder.getVideoThumbnail(viewHolder), placeholderId);
    }
}
