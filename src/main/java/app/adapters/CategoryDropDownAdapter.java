/*
 * Supplies Category rows to a spinner-style widget. getView renders the closed, selected row and
 * getDropDownView renders each row of the open list. Both delegate to getCategoryView, passing a
 * different layout. getCategoryView reuses convertView through a CategoryViewHolder kept in the
 * view tag. It then fills whichever of the two text views that layout contains.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Category;

import app.util.ThemeUtils;

/**
 * Custom drophdown adapter used for displaying show categories.
 *
 */
public class CategoryDropDownAdapter extends ArrayAdapter<Category> {
    /**
     * Used only to resolve the grey colour for the drop-down text; set once in the constructor.
     */
    public Context mContext;

    public CategoryDropDownAdapter(Context context) {
        // The layout given here is the ArrayAdapter default, but both overridden view methods
        // inflate their own layouts through getCategoryView instead.
        super(context, R.layout.row_show_categories_dropdown);
        mContext = context;
    }

    /**
     * viewId is inflated only when convertView is null. A recycled view is reused as is, and its
     * tag is assumed to be the CategoryViewHolder set here.
     */
    public final View getCategoryView(int position, View convertView, ViewGroup parent, int viewId) {
        Category model = getItem(position);

        CategoryViewHolder holderTag;
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(viewId, parent, false);
            holderTag = new CategoryViewHolder(view);
            view.setTag(holderTag);
        } else {
            holderTag = (CategoryViewHolder) view.getTag();
        }

        // Each layout holds only one of the two text ids, so the other holder field is null. These
        // null checks therefore decide which text is filled for the given layout.
        if (holderTag.mShowCategoryNameInDropDownTextView != null) {
            holderTag.mShowCategoryNameInDropDownTextView.setText(model.getName());
            // Builds a state list with the accent colour for the first three states and grey111
            // for the fourth. Which states those are is decided inside
            // ThemeUtils.createColorStateList.
            holderTag.mShowCategoryNameInDropDownTextView.setTextColor(ThemeUtils.createColorStateList(ThemeUtils.getAccentColor(), ThemeUtils.getAccentColor(), ThemeUtils.getAccentColor(), ContextCompat.getColor(mContext, R.color.grey111)));
        }

        if (holderTag.mShowCategoryNameTextView != null) {
            holderTag.mShowCategoryNameTextView.setText(model.getName());
        }

        return view;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCategoryView(position, convertView, parent, R.layout.row_show_categories_dropdown);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCategoryView(position, convertView, parent, R.layout.row_show_dropdown_selected);
    }

    /**
     * Caches both text lookups at inflation time, so rebinding a recycled row skips findViewById.
     */
    public class CategoryViewHolder {
        public TextView mShowCategoryNameTextView;
        public TextView mShowCategoryNameInDropDownTextView;

        public CategoryViewHolder(View view) {
            mShowCategoryNameTextView = (TextView) view.findViewById(R.id.txt_dropdown_selected);
            mShowCategoryNameInDropDownTextView = (TextView) view.findViewById(R.id.txt_category_drop_down);
        }
    }

}
