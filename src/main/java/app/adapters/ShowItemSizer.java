/*
 * Sizes an A-Z row after layout. It keeps the row's measured width and sets the height to a width
 * times the thumbnail ratio, plus the extra height from row_az_show_extra_height.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;

/**
 * Sizes the items for the correct sizes
 */
public class ShowItemSizer implements Runnable {
    public final AzShowsAdapter.ShowRowHolder.ShowEntryHolder entryHolder;

    /**
     * Constructor, creates a new instance.
     * @param entryHolder The item holder to size.
     */
    public ShowItemSizer(AzShowsAdapter.ShowRowHolder.ShowEntryHolder entryHolder) {
        this.entryHolder = entryHolder;
    }

    @Override
    public void run() {
        // The ratio is divided by the column count: phones get 0.5625 / 1 = 0.5625, tablets 1 / 4
        // = 0.25 of the row width, one square column.
        float ratio = (entryHolder.rowHolder.adapter.getDeviceForm() == DeviceType.Tablet ? AzShowsAdapter.THUMBNAIL_IMAGE_RATIO_TABLET : AzShowsAdapter.THUMBNAIL_IMAGE_RATIO_PHONE) / entryHolder.rowHolder.adapter.getColumnCount();
        int topShadow = entryHolder.rowHolder.itemView.getResources().getDimensionPixelSize(R.dimen.row_az_show_extra_height);
        int width = entryHolder.rowHolder.itemView.getWidth();
        // Phones scale the thumbnail width, tablets the row width; e.g. a 1200 px tablet row gives
        // 300 px plus the extra height.
        int height = (int) ((entryHolder.rowHolder.adapter.isPhone() ? AzShowsAdapter.ShowRowHolder.ShowEntryHolder.getThumbnail(entryHolder).getWidth() : entryHolder.rowHolder.itemView.getWidth()) * ratio) + topShadow;
        ViewGroup.LayoutParams lp = entryHolder.rowHolder.itemView.getLayoutParams();
        // Fresh params are made when none are set; otherwise the existing ones are updated and
        // reapplied.
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }

        entryHolder.rowHolder.itemView.setLayoutParams(lp);
    }
}
