/*
 * Renders each cell of GalleryActivity's grid as a square thumbnail that Glide loads from the
 * item's stored string. A cell is highlighted when it matches the activity's selectedPosition, and
 * its delete button calls back into the activity with the cell's position. The item list lives in
 * a static field, so every reader of listinfo sees the list from the most recently built adapter.
 */
package com.GalnoVik.Gallary.Ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GalnoVik.Gallary.Adapters.BaseDynamicGridAdapter;
import com.GalnoVik.Gallary.Model.CustomListCutInfo;
import com.appmartzone.videopopup.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class DragDropAdapter extends BaseDynamicGridAdapter {

    public static List<CustomListCutInfo> listinfo;
    GalleryActivity activity;
    int columns = 2;
    private ImageView image;

    public DragDropAdapter(GalleryActivity context, List<CustomListCutInfo> items, int columnCount) {
        super(context, items, columnCount);
        listinfo = items;
        activity = context;
        this.columns = columnCount;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // A new view is inflated on every call instead of reusing convertView, so no cell carries
        // over an old background or click listener.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.grid_segment_adaptor, null);

        if (position == activity.selectedPosition) {
            layout.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
        } else {
            layout.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));
        }
        image = (ImageView) layout.findViewById(R.id.item_img);
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image
                .getLayoutParams();

        // Dividing the screen width by columns plus one makes cells smaller than an even split;
        // with a 1080 px screen and 2 columns each thumbnail is 360 px square.
        lp.width = width / (columns + 1);
        lp.height = width / (columns + 1);
        image.setLayoutParams(lp);
        ImageView imDelete = (ImageView) layout.findViewById(R.id.imDeleteSeg);
        imDelete.setTag(position + "");
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteMergeSegment(position);
            }
        });
        Glide.with(getContext())
                .load(listinfo.get(position).getSegmentname())
                .placeholder(R.drawable.gallery_backgroundvideo)
                .error(R.drawable.gallery_backgroundvideo)
                .into(image);

        return layout;
    }

}
