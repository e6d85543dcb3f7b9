/*
 * Supplies season rows for a drop-down. The closed selection is drawn with one layout, and the
 * open list with another. Both share bindView, which reuses views through a tagged holder. Each
 * holder looks up both text views and fills whichever ones the inflated layout contains. The label
 * is the season's name, or a season word followed by its number when the name is blank.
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
import com.veltavo.discoverygo.models.api.Season;

import app.util.StringUtils;
import app.util.ThemeUtils;

/**
 * {@link ArrayAdapter} to use with the season selection drop down.
 */
public class SeasonDropDownAdapter extends ArrayAdapter<Season> {

    /**
     * Kept for reading the season string and the grey colour while binding.
     */
    public Context mContext;

    public SeasonDropDownAdapter(Context context) {
        super(context, R.layout.row_show_season_episodes_dropdown);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, R.layout.row_show_dropdown_selected);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, R.layout.row_show_season_episodes_dropdown);
    }

    public final View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
        Season season = getItem(position);

        SeasonViewHolder holder;
        // A fresh view gets a holder stored as its tag. A recycled view reuses that holder, which
        // avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            holder = new SeasonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeasonViewHolder) convertView.getTag();
        }

        // Each text view is null when the inflated layout does not contain its id, so each one is
        // filled only where it exists.
        if (holder.mSeasonNumberDropDownTextView != null) {
            // A blank name falls back to the R.string.season text, a space and the number. Season
            // 3 would read as that text followed by " 3".
            holder.mSeasonNumberDropDownTextView.setText(!StringUtils.isBlank(season.getName()) ? season.getName() : String.format("%s %s", mContext.getString(R.string.season), String.valueOf(season.getNumber())));
            // The first three arguments are the accent colour and the fourth is grey111. Which
            // view states they map to is decided by ThemeUtils.createColorStateList.
            holder.mSeasonNumberDropDownTextView.setTextColor(
                    ThemeUtils.createColorStateList(
                            ThemeUtils.getAccentColor(),
                            ThemeUtils.getAccentColor(),
                            ThemeUtils.getAccentColor(),
                            ContextCompat.getColor(mContext, R.color.grey111)));
        }
        if (holder.mSeasonNumberTextView != null) {
            holder.mSeasonNumberTextView.setText(!StringUtils.isBlank(season.getName()) ? season.getName() : String.format("%s %s", mContext.getString(R.string.season), String.valueOf(season.getNumber())));
        }

        return convertView;
    }

    public class SeasonViewHolder {

        public TextView mSeasonNumberTextView, mSeasonNumberDropDownTextView;

        public SeasonViewHolder(View view) {
            mSeasonNumberTextView = (TextView) view.findViewById(R.id.txt_dropdown_selected);
            mSeasonNumberDropDownTextView = (TextView) view.findViewById(R.id.txt_season_dropdown_number);
        }
    }
}
