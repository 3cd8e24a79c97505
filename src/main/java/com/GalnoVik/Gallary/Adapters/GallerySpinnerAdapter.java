/*
 * Supplies the drop-down rows of the activity's gallerySpinner from a list of strings. Each row
 * shows its string and a dot that marks the spinner's current selection. The closed spinner view
 * and the count come from ArrayAdapter, which uses the list and layout id passed to its
 * constructor.
 */
package com.GalnoVik.Gallary.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.appmartzone.videopopup.R;

import java.util.List;

public class GallerySpinnerAdapter extends ArrayAdapter<String> {
    GalleryActivity activity;
    List<String> items;
    LayoutInflater inflater;
    int resourceId;

    public GallerySpinnerAdapter(GalleryActivity activity, List<String> items, int resourceId) {
        super(activity, resourceId,items);
        this.items = items;
        this.resourceId = resourceId;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the same list given to the superclass, so it matches items as long as that list
        // is not replaced.
        return super.getCount();
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call rather than reusing convertView.
        View rowView = inflater.inflate(R.layout.speener_new_adapter, parent, false);
        TextView view = (TextView) rowView.findViewById(android.support.design.R.id.image);
        // The row at the spinner's selected position gets the dot2 background; every other row
        // gets dot1.
        if (activity.gallerySpinner.getSelectedItemPosition() == position){
            view.setBackgroundResource(R.drawable.dot2);
        }else {
            view.setBackgroundResource(R.drawable.dot1);
        }

        TextView txtTitle = (TextView) rowView.findViewById(R.id.company);
        txtTitle.setText(items.get(position));

        return rowView;
    }


}
