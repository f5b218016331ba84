/*
 * Feeds a dropdown or autocomplete field with schools, each row shown as "number-name". The filter
 * searches a copy of the starting list. On the UI thread it swaps the shown rows for the matches,
 * and getView reads them by position. Picking a suggestion puts only the school name back into the
 * field.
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

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.model.School;

public class SchoolsAdapter extends ArrayAdapter<School> {
  private Context context;
  private int resource, textViewResourceId;
  private List<School> schools, tempSchools, suggestions;

  public SchoolsAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<School> schools) {
    super(context, resource, textViewResourceId, schools);
    this.context = context;
    this.resource = resource;
    this.textViewResourceId = textViewResourceId;
    this.schools = schools;
    // This is a copy of the full list, so every search covers all schools even after
    // publishResults has cleared and refilled the shown list.
    tempSchools = new ArrayList<>(schools);
    suggestions = new ArrayList<>();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;

    if (v == null) {
      LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      v = vi.inflate(R.layout.dropdown_menu_popup_item, parent, false);
    }
    // This is the same list object given to the super constructor, which clear and add in
    // publishResults rewrite, so positions here follow the latest filter result.
    School school = schools.get(position);

    if (school != null) {
      TextView lblName = v.findViewById(R.id.list_item);

      if (lblName != null) {
        lblName.setText(school.getNumber() + "-" + school.getName());
      }
    }

    return v;
  }

  @NonNull
  @Override
  public Filter getFilter() {
    return nameFilter;
  }

  Filter nameFilter = new Filter() {
    @Override
    public CharSequence convertResultToString(Object resultValue) {
      return ((School) resultValue).getName();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      if (constraint != null) {
        // A fresh list each pass, so a result that the UI thread is still publishing
        // stays unchanged.
        suggestions = new ArrayList<>();

        for (School school : tempSchools) {
          // The match is a case-insensitive substring test, e.g. number "S0101" and name "Mlimani"
          // give "s0101-mlimani", so typing "01-ML" matches.
          if ((school.getNumber() + "-" + school.getName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
            suggestions.add(school);
          }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = suggestions;
        filterResults.count = suggestions.size();

        return filterResults;
      } else {
        // A null constraint gives an empty result with count 0, which publishResults treats as
        // nothing to change.
        return new FilterResults();
      }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      List<School> fSchools = (ArrayList<School>) results.values;

      // With zero matches the previous rows stay on screen instead of being emptied.
      if (results != null && results.count > 0) {
        clear();

        for (School school : fSchools) {
          add(school);
          notifyDataSetChanged();
        }
      }
    }
  };
}
