/*
 * Supplies a filterable dropdown of regions, showing each Region by name and keeping only names
 * that contain the typed text regardless of case. Each search runs over tempRegions, a copy made
 * in the constructor, so a shorter query can bring back regions an earlier query removed. Results
 * are written into the list that getView reads.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Region;

public class RegionsAdapter extends ArrayAdapter<Region> {

    private Context context;
    private int resource, textViewResourceId;
    /**
     * regions is the list given to super, so clear and add in publishResults change it;
     * tempRegions does not change after the constructor.
     */
    private List<Region> regions, tempRegions, suggestions;

    public RegionsAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<Region> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.regions = objects;
        tempRegions = new ArrayList<>(objects);
        suggestions = new ArrayList<>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dropdown_menu_popup_item, parent, false);
        }
        // The position indexes the current, possibly filtered, entries; a null entry skips the
        // text update.
        Region region = regions.get(position);
        if (region != null) {
            TextView textView = view.findViewById(R.id.list_item);
            if (textView != null) {
                textView.setText(region.getName());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Choosing a suggestion writes the region's name into the input, not
            // Region.toString().
            Region region = (Region) resultValue;
            return region.getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh list each pass, so a result that the UI thread is still publishing
                // stays unchanged.
                suggestions = new ArrayList<>();
                for (Region region : tempRegions) {
                    // Both sides are lower-cased, so typing "ON" matches regions named "Donga" and
                    // "Mono".
                    if (region.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(region);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            } else {
                // Null input gives a count of 0, which publishResults treats as no change.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Region> filterList = (ArrayList<Region>) results.values;
            // Zero matches leave the previous entries in place. Otherwise the entries are cleared
            // and refilled in result order, which follows the order of tempRegions.
            if (results != null && results.count > 0) {
                clear();
                for (Region region : filterList) {
                    add(region);
                    notifyDataSetChanged();
                }
            }
        }
    };

}
