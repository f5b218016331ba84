/*
 * Feeds a filterable dropdown of districts, showing each District by name and narrowing the
 * entries to names that contain the typed text, ignoring case. The filter always searches
 * tempDistricts, a copy taken in the constructor, so every query sees the full set. Matches are
 * then written back into the list that getView reads.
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
import tz.go.necta.prem.model.District;

public class DistrictsAdapter extends ArrayAdapter<District> {

    private Context context;
    private int resource, textViewResourceId;
    /**
     * districts is the list passed to super, so clear and add in publishResults change it;
     * tempDistricts keeps the full starting set for searching; suggestions holds the latest
     * matches.
     */
    private List<District> districts, tempDistricts, suggestions;

    public DistrictsAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<District> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.districts = objects;
        tempDistricts = new ArrayList<>(objects);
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
        // Reads from the list the filter rewrites, so the row shows the filtered entry at this
        // position; a null entry skips the text update.
        District district = districts.get(position);
        if (district != null) {
            TextView textView = view.findViewById(R.id.list_item);
            if (textView != null) {
                textView.setText(district.getName());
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
            // Sets the text placed in the input when a suggestion is picked: the district's name
            // rather than its toString.
            return ((District) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh list each pass, so a result that the UI thread is still publishing
                // stays unchanged.
                suggestions = new ArrayList<>();
                for (District district : tempDistricts) {
                    // Both sides are lower-cased before a substring test, so typing "bo" matches
                    // districts named "Kibo" and "Boma".
                    if (district.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(district);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            } else {
                // A null constraint gives empty results with a count of 0, which publishResults
                // ignores, so the current entries stay.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<District> filterList = (ArrayList<District>) results.values;
            // Only a non-empty result replaces the entries. A query with no matches leaves the
            // previous suggestions showing instead of emptying the dropdown.
            if (results != null && results.count > 0) {
                clear();
                for (District district : filterList) {
                    add(district);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
