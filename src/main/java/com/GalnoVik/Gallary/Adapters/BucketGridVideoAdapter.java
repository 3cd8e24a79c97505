/*
 * Lists the device's media buckets as rows on the activity's shared imagegrid, and on a row click
 * replaces that list with the chosen bucket's files. onBindViewHolder sizes and loads each row's
 * thumbnail and sets a click listener. The listener calls initPhoneImages, which queries
 * MediaStore for that bucket and passes the cursor to setAdapter. setAdapter builds a
 * GridViewVideoAdapter and installs it on the same imagegrid. The adapter reads and writes shared
 * state on GalleryActivity: imagegrid, videoCursor, inputType, currentPath, gallerySpinner and the
 * static isBucketload and navigation.
 */
package com.GalnoVik.Gallary.Adapters;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GalnoVik.Gallary.Model.MediaModel;
import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.GalnoVik.Gallary.config.BucketEntry;
import com.appmartzone.videopopup.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BucketGridVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static BucketGridVideoAdapter context;
    public static int AD_FORM = 2;
    /**
     * Static, so each new adapter overwrites the value for all readers; the constructor sets it
     * from setIndex only when the list has entries.
     */
    public static int AD_INDEX = 2;

    private int mWidth;
    /**
     * View type codes returned by getItemViewType: a flagged entry gives 2, any other gives 1.
     */
    private int AD_TYPE = 2;
    private int POST_TYPE = 1;
    private ArrayList<BucketEntry> mBucketEntryList;
    private GalleryActivity mContext;
    private boolean mIsFromVideo;
    LayoutInflater inflater;
    /**
     * Updated to the clicked row's bucketId on each click.
     */
    int selectedBucketId = 0;
    int selectedIndex = 0;
    int pendingCount = 0;
    List<Object> items = new ArrayList();

    /**
     * Returns the shorter side of the display, for example 1080 on a 1080x1920 screen; it reads
     * the static GalleryActivity.navigation, which must already be set.
     */
    @SuppressLint({"NewApi"})
    private static int getDimension() {
        Display display = GalleryActivity.navigation.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        if (width <= height) {
            return width;
        }
        return height;
    }

    public BucketGridVideoAdapter(GalleryActivity galleryActivity, int resource, ArrayList<BucketEntry> bucketEntryList, boolean isFromVideo) {
        GalleryActivity.isBucketload = 1;
        this.mBucketEntryList = bucketEntryList;
        this.mContext = galleryActivity;
        if (this.mContext instanceof GalleryActivity) {
            // A span count of 1 shows buckets one per row; setAdapter later installs the media
            // adapter on this same view.
            this.mContext.imagegrid.setLayoutManager(new GridLayoutManager(this.mContext, 1));
        }
        // Without this guard setIndex would loop forever on an empty list, since 0 < nextInt
        // always holds.
        if (this.mBucketEntryList.size() >= 1) {
            AD_INDEX = setIndex();
        }
        this.mIsFromVideo = isFromVideo;
        this.inflater = LayoutInflater.from(this.mContext);
    }


    /**
     * Loads the files of one bucket, matched by both display name and id, newest first, and
     * installs a grid adapter for them.
     */
    private void initPhoneImages(String bucketName, int bucketId) {
        try {
            Uri contentUri;
            String _data = "_data";
            String _id = "_id";
            String order = MediaStore.Images.Media.DATE_TAKEN;

            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // Images are the default; a "video" inputType switches the content URI, the sort
            // column and the path column together.
            if (mContext.inputType.equals("video")) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                order = MediaStore.Video.Media.DATE_TAKEN;
                _data = MediaStore.Video.Media.DATA;
            }
            // bucket name is passed as a selection argument so quotes in it cannot alter the query
            String condition = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? And " +
                    MediaStore.Video.Media.BUCKET_ID + " = " + bucketId;
            String[] projection = {_data, _id};
            order = order + " DESC";
            // The cursor is kept on the activity and closed once its rows are copied.
            mContext.videoCursor = mContext.getContentResolver().query(contentUri, projection, condition,
                    new String[]{bucketName}, order);


            // setAdapter copies every row into MediaModel objects before the cursor is closed on
            // the next line.
            setAdapter(mContext.videoCursor, bucketName, bucketId);
            mContext.videoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the media list from the cursor's path column; an empty cursor installs nothing and
     * keeps the bucket list showing.
     */
    private void setAdapter(Cursor imagecursor, String bucketName ,int bucketID) {

        String _data = "_data";

        if (imagecursor.getCount() > 0) {
            List<MediaModel> arrPath = new ArrayList<>();
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                int dataColumnIndex = imagecursor.getColumnIndex(_data);
                // Paths ending in ".flv" are left out of the grid.
                if (!imagecursor
                        .getString(dataColumnIndex)
                        .endsWith(".flv")) {
                    MediaModel mediaModel =
                            new MediaModel(imagecursor.getString(dataColumnIndex), false);
                    arrPath.add(mediaModel);
                }
            }
            if (mContext instanceof GalleryActivity) {
                // Receives this adapter and the bucket name and id, so the media grid can refer
                // back to the bucket it came from.
                mContext.mGridAdapterVideo = new GridViewVideoAdapter(mContext, 0, arrPath, false, this,bucketName,bucketID);
                mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);
            }
        }
    }


    /**
     * Multiplies by screen density and rounds half up, for example 3 at density 1.5 gives
     * (int)(4.5 + 0.5) = 5.
     */
    public int convertToDp(int sizeInDp) {
        return (int) ((sizeInDp * this.mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public int getItemCount() {
        return this.mBucketEntryList.size();
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getItemViewType(int position) {
        return this.mBucketEntryList.get(position).getFlag() ? this.AD_TYPE : this.POST_TYPE;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Read on every bind, so the size follows the current screen width, including after
        // rotation.
        this.mWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
        ViewHolder holder = (ViewHolder) viewHolder;
        ImageView imageView = holder.thumbnail;
        LinearLayout linearLayout = (LinearLayout) imageView.getParent();
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The thumbnail is a square a quarter of the screen width, for example 270x270 px on a
            // 1080 px wide screen.
            layoutParams.width = this.mWidth / 4;
            layoutParams.height = this.mWidth / 4;
            imageView.setLayoutParams(layoutParams);
            // Failed loads show the same placeholder drawable; exceptions from the cast or load
            // are swallowed so the name and path below still bind.
            Glide.with(this.mContext).load(this.mBucketEntryList.get(position).bucketUrl.toString()).placeholder(R.drawable.gallery_backgroundvideo).error(R.drawable.gallery_backgroundvideo).into(imageView);
        } catch (Exception unused) {

        }


        // Set on the thumbnail's parent layout, so the whole row responds to clicks.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                // The bucket name is read back from the row's text, which onBindViewHolder sets
                // from bucketName.
                initPhoneImages(textView.getText().toString(), mBucketEntryList.get(position).bucketId);
                if (mContext instanceof GalleryActivity) {
                    mContext.currentPath.setText(textView.getText().toString());
                }
                mContext.gallerySpinner.setVisibility(View.GONE);
                selectedBucketId = mBucketEntryList.get(position).bucketId;
            }
        });
        holder.nameText.setText(this.mBucketEntryList.get(position).bucketName);
        try {
            File file = new File(this.mBucketEntryList.get(position).bucketUrl);
            // Shows the folder that holds the bucket's sample file, for example
            // "/sdcard/DCIM/Camera" for "/sdcard/DCIM/Camera/a.mp4".
            holder.pathText.setText(file.getParent());
        } catch (Exception unused) {
        }
    }



    /**
     * Both view types inflate the same row layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(this,LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_list_bucket_adapter, viewGroup, false));
    }

    /**
     * Draws 1 to 3 until the value is no larger than the list size, so a one-entry list always
     * gets 1 and two entries give 1 or 2.
     */
    public int setIndex() {
        int nextInt;
        do {
            nextInt = new Random().nextInt(3) + 1;
        } while (this.mBucketEntryList.size() < nextInt);
        return nextInt;
    }

    /**
     * Holds the row's thumbnail, name and path views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final BucketGridVideoAdapter adapter;
        ImageView thumbnail;
        TextView nameText;
        TextView pathText;

        public ViewHolder(BucketGridVideoAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.thumbnail = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            this.nameText = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            this.pathText = (TextView) view.findViewById(R.id.nameTextViewBucketPath);
        }
    }
}
