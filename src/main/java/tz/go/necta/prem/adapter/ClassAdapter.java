/*
 * Adapts a list of Class items for a spinner. ArrayAdapter builds or reuses each row from the
 * given layout and fills its TextView. showName then replaces that text with the item's getName(),
 * both for the selected view and for every drop-down row.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Class;

/**
 * Spinner adapter that shows each class by its name.
 */
public class ClassAdapter extends ArrayAdapter<Class> {

    /**
     * The resource layout must contain a TextView with id list_item, because ArrayAdapter fills
     * that view and showName rewrites it.
     */
    public ClassAdapter(@NonNull Context context, int resource, @NonNull List<Class> classes) {
        super(context, resource, R.id.list_item, classes);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * getItem(position) must return a non-null item here, because its name is read without a
     * check.
     */
    private View showName(View view, int position) {
        TextView textView = view.findViewById(R.id.list_item);
        textView.setText(getItem(position).getName());
        return view;
    }
}
