/*
 * Feeds a RecyclerView grid of gallery media items, showing each as a square thumbnail with its
 * file size, and routes taps either into a multi-selection list or straight into playback. The
 * constructor stores the list in a static field and sets a grid layout manager on the host
 * activity's grid. Creating a ViewHolder records the screen width, which binding later uses to
 * size thumbnails. A tap runs clickOnVideo, which reads the clip duration, checks the activity's
 * input type and calls selectSingleOrMulti. That method either appends the path to the activity's
 * selected list or hands the position to the static playVideo, which uses static state on
 * GalleryActivity and the player service classes to choose between a full-screen activity and one
 * of several popup services.
 */
package com.GalnoVik.Gallary.Adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GalnoVik.Gallary.Model.CustomListCutInfo;
import com.GalnoVik.Gallary.Model.MediaModel;
import com.GalnoVik.Gallary.Model.MethodsClass;
import com.GalnoVik.Gallary.Ui.DragDropAdapter;
import com.GalnoVik.Gallary.Ui.GalleryActivity;
import com.GalnoVik.playerService.MainActivity;
import com.GalnoVik.service.DefaultService;
import com.GalnoVik.service.serviceOne;
import com.GalnoVik.service.serviceThree;
import com.GalnoVik.service.serviceTwo;
import com.appmartzone.videopopup.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One click gate and the last tapped view and position are per instance, while the media list and
 * the current play position are static so that playVideo can reach them without an instance.
 */
public class GridViewVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GalleryActivity main;
    /**
     * Static so the static playVideo can look up URLs; each new adapter replaces it, so playVideo
     * reads the list of the most recently constructed adapter.
     */
    public static List<MediaModel> mGalleryModelList;
    /**
     * Position last sent to playback by playVideo.
     */
    public static int currentpos;
    private String bucketName;
    private int bucketId;
    private boolean mIsFromVideo;
    public BucketGridVideoAdapter context;
    LayoutInflater inflater;
    /**
     * Screen width in pixels, filled in by each ViewHolder constructor; it stays 0 until the first
     * holder is created.
     */
    private int mWidth;
    BucketGridVideoAdapter bucketAdapter;
    private int pos;
    public View view1;
    private int POST_TYPE = 1;
    /**
     * Gate checked by clickOnVideo; addSelectedVideo clears it while it works and sets it back in
     * both of its branches.
     */
    boolean clickEnabled = true;
    List<Object> items = new ArrayList<>();
    //Ads
    private int AD_TYPE = 2;
    /**
     * Static and reassigned by setIndex on each construction with a non-empty list, to a value
     * from 1 to 3 that is no larger than the list size.
     */
    public static int AD_INDEX = 2;
    private GalleryActivity mContext;

    public GridViewVideoAdapter(final GalleryActivity context,
                                int resource, List<MediaModel> arrayList,
                                boolean isFromVideo, BucketGridVideoAdapter bucketAdapter,
                                String bucketName, int bucketId) {

        GalleryActivity.isBucketload = 2;
        mGalleryModelList = arrayList;
        main = context;
        mIsFromVideo = isFromVideo;
        this.bucketAdapter = bucketAdapter;
        this.bucketName = bucketName;
        this.bucketId = bucketId;
        inflater = LayoutInflater.from(main);
        // The column count comes from the activity, and the same gridCol later drives thumbnail
        // sizing in onBindViewHolder.
        main.imagegrid.setLayoutManager(new GridLayoutManager(main,main.gridCol));
        // Guarded because setIndex loops until the list size reaches the drawn index; with an
        // empty list no draw from 1 to 3 would ever fit.
        if (mGalleryModelList.size() >= 1)
            AD_INDEX = setIndex();

        if (main.gridCol==2) {
            clickEnabled = true;
        } else {
            clickEnabled = true;
        }
    }

    private void clickOnVideo(View v, int position) {
        if (clickEnabled) {
            String currentUrl = mGalleryModelList.get(position).url;
            // Stays 0 if any step of the metadata read throws, so such clips fail the one-second
            // check below.
            long totalTime = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(currentUrl);
                // The duration comes back as a string of milliseconds, which parseLong converts; a
                // null result makes parseLong throw into the catch.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                totalTime = Long.parseLong(duration);
                // Adds to a running total kept on the activity, on every tap whose duration
                // parsed.
                main.TotalTime = main.TotalTime + totalTime;
            } catch (Exception e) {
            }
            // Only the video input type enforces a minimum length; image input goes straight to
            // selection, and any other input type does nothing.
            if (main.inputType.equals("video")) {

                // 1000 ms is one second: a 999 ms clip shows the info dialog, while a 1000 ms clip
                // is selected.
                if (totalTime >= 1000)
                    selectSingleOrMulti(currentUrl, position);
                else {
                    alertDialog();
                }
            } else if (main.inputType.equals("image"))
                selectSingleOrMulti(currentUrl, position);
        }

    }

    private void selectOnevideo(int position) {
        playVideo(position);

    }

    /**
     * Static, so it works only from static state: it copies the item URL to
     * GalleryActivity.videourl, and the full-screen route also passes it as the id extra.
     */
    static void playVideo(int position) {
        GalleryActivity.videourl = mGalleryModelList.get(position).url;
        currentpos = position;
        // Three exclusive routes in priority order: full-screen playback in MainActivity, then the
        // multiple-popup mode, then the single default popup service.
        if (GalleryActivity.FullScreenMode) {
            Intent i = new Intent(GalleryActivity.navigation, MainActivity.class);
            i.putExtra("id", GalleryActivity.videourl);
            GalleryActivity.navigation.startActivity(i);
            GalleryActivity.navigation.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (GalleryActivity.settings.getMultipleView()) {
            // counter counts started popups; once it reaches 3, no further popup is started.
            if (GalleryActivity.counter == 3)
                Toast.makeText(GalleryActivity.navigation, "Maximum Of 3 Popups Allowed", Toast.LENGTH_LONG).show();
            else {
                // Only one of the servic flags is followed, checked in the order 1, 2, 3; each
                // branch compares the URL with the previous URLs of the services in use so the
                // same video is not opened twice.
                if (GalleryActivity.servic1) {
                    // When the URL matches the service's previous one, nothing happens and no
                    // message is shown.
                    if (!GalleryActivity.videourl.equals(serviceOne.previous_url_service1)) {
                        GalleryActivity.counter++;

                        GalleryActivity.flag_check_popup2 = 170;
                        Intent intent = new Intent(GalleryActivity.navigation, serviceOne.class);
                        intent.putExtra("mode", "popup");
                        GalleryActivity.navigation.startService(intent);

                        Toast.makeText(GalleryActivity.navigation, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                    }
                } else if (GalleryActivity.servic2) {
                    // If serviceOne reports a video height of 1080, a second popup is refused with
                    // a short message.
                    if (serviceOne.videoHeight == 1080)
                        Toast.makeText(GalleryActivity.navigation, "Only one Popup allowed ", Toast.LENGTH_SHORT).show();
                    else {
                        if (GalleryActivity.videourl.equals(serviceOne.previous_url_service1)
                                || GalleryActivity.videourl.equals(serviceTwo.previous_url_service2))
                            Toast.makeText(GalleryActivity.navigation, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                        else {
                            GalleryActivity.counter++;
                            GalleryActivity.flag_check_popup3 = 300;
                            Intent intent = new Intent(GalleryActivity.navigation, serviceTwo.class);
                            intent.putExtra("mode", "popup");
                            GalleryActivity.navigation.startService(intent);

                            Toast.makeText(GalleryActivity.navigation, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (GalleryActivity.servic3) {

                    if (GalleryActivity.videourl.equals(serviceThree.previous_url_service3)
                            || GalleryActivity.videourl.equals(serviceTwo.previous_url_service2)
                            || GalleryActivity.videourl.equals(serviceOne.previous_url_service1))
                        Toast.makeText(GalleryActivity.navigation, "Video already Playing in Popup", Toast.LENGTH_LONG).show();

                    else {
                        GalleryActivity.counter++;
                        GalleryActivity.flag_check_popup4 = 400;


                        Intent intent = new Intent(GalleryActivity.navigation, serviceThree.class);
                        intent.putExtra("mode", "popup");
                        GalleryActivity.navigation.startService(intent);
                        Toast.makeText(GalleryActivity.navigation, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                    }

                }

            }

        } else {
            // The default route checks the same counter limit but never increments counter itself.
            if (GalleryActivity.counter == 3) {
                Toast.makeText(GalleryActivity.navigation, "Maximum limit over", Toast.LENGTH_LONG).show();
            } else {
                if (GalleryActivity.videourl.equals(DefaultService.previous_url_service4))
                    Toast.makeText(GalleryActivity.navigation, "Video already Playing in Popup", Toast.LENGTH_SHORT).show();
                else {
                    GalleryActivity.flag_check_popup1 = 100;
                    // The resize hint is shown only while DefaultService.ConDefSer is null; the
                    // service is started either way.
                    if (DefaultService.ConDefSer == null) {
                        Toast.makeText(GalleryActivity.navigation, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                    }

                    Intent intent = new Intent(GalleryActivity.navigation, DefaultService.class);
                    intent.putExtra("mode", "popup");
                    GalleryActivity.navigation.startService(intent);
                    GalleryActivity.navigation.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    /**
     * Used by the only button of alertDialog; cancelling just dismisses the dialog.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    public void alertDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(main);
        ab.setTitle("Info");
        ab.setMessage("Video should be more than 1 second.");
        // Not cancelable, so the Ok button is the only way to close it.
        ab.setCancelable(false);
        ab.setPositiveButton("Ok", new CancelClickListener());
        AlertDialog ad = ab.create();


        // Display the alert dialog on interface
        ad.show();

    }

    /**
     * The activity's flag decides the mode: multy appends to the selection list and single plays
     * at once; any other value ignores the tap.
     */
    private void selectSingleOrMulti(String currentUrl, int position) {
        if (main.isHalfviewVisibleflag.equals("multy"))
            addSelectedVideo(currentUrl);
        else if (main.isHalfviewVisibleflag.equals("single"))
            selectOnevideo(position);
    }

    void addSelectedVideo(String path) {
        clickEnabled = false;
        // Caps the selection at 10 clips: with 9 already present the tenth is added, and with 10
        // the string-resource warning is shown.
        if (GalleryActivity.selectedVideoPathLocal.size() < 10) {
            clickEnabled = true;

            // The second argument is the current time in milliseconds narrowed to int, which drops
            // its high bits.
            GalleryActivity.selectedVideoPathLocal.add(new CustomListCutInfo(path,  (int)System.currentTimeMillis()));

            // Because the field is cleared first, the else branch runs and a fresh DragDropAdapter
            // is built over the shared selection list on each add.
            main.gridAdaptor = null;
            if (main.gridAdaptor != null)
                main.gridView.setAdapter(main.gridAdaptor);
            else {
                main.gridAdaptor = new DragDropAdapter(main, GalleryActivity.selectedVideoPathLocal, main.getResources().getInteger(R.integer.column_count));
                main.gridView.setAdapter(main.gridAdaptor);
                main.gridAdaptor.notifyDataSetChanged();
            }
            // The counter text shows the new list size, for example " 3 Clip" after the third add.
            main.tv_videoCounter.setText(" "+GalleryActivity.selectedVideoPathLocal.size()+" Clip");
            main.gridAdaptor.notifyDataSetChanged();
        } else {
            clickEnabled = true;
            Toast.makeText(main, main.getResources().getString(R.string.merge_max_video_alert), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Every item uses the same layout and holder, whatever view type is passed.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.gallery_item_adaptor, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose flag is set reports AD_TYPE (2); all others report POST_TYPE (1).
        if (mGalleryModelList.get(position).getFlag()) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
            // Square thumbnails from the stored screen width: with 1080 px and 2 columns each side
            // is 540 - 30 = 510; with 3 columns it is 360 with no inset.
            if (main.gridCol == 2) {
                params.width = (mWidth / main.gridCol) - 30;
                params.height = (mWidth / main.gridCol) - 30;
            } else {
                params.width = (mWidth / main.gridCol);
                params.height = (mWidth / main.gridCol);
            }
            viewHolder.thumbnail.setLayoutParams(params);
            try {
                File file = new File(mGalleryModelList.get(position).url);
                // MethodsClass.setBytes formats the byte count; any exception shows "0 byte"
                // instead.
                long length = file.length();
                viewHolder.sizeText.setText(new MethodsClass().setBytes(length));
            } catch (Exception e) {
                viewHolder.sizeText.setText("0 byte");
            }

            // Glide loads the thumbnail from the file path and shows the video background drawable
            // while loading and on error; an exception earlier in the outer try skips this load.
            Glide.with(main)
                    .load(mGalleryModelList.get(position).url.toString())
                    .placeholder(R.drawable.gallery_backgroundvideo)
                    .error(R.drawable.gallery_backgroundvideo)
                    .into(viewHolder.thumbnail);
        } catch (Exception e) {
        }
        // Both the thumbnail and the open button run the same handler; each records the tapped
        // view and the bound position before forwarding to clickOnVideo.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view1 = view;
                pos = position;
                clickOnVideo(view, position);
            }
        });

        viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view1 = view;
                pos = position;
                clickOnVideo(view, position);
            }
        });
    }

    /**
     * Draws 1, 2 or 3 and redraws while the draw exceeds the list size: with 2 items a draw of 3
     * is rejected, and with 1 item only 1 is accepted, so the list must be non-empty.
     */
    public int setIndex() {

        int index;

        // draw again until the index fits within the list
        do {
            index = (new Random().nextInt(3)) + 1;
        } while (mGalleryModelList.size() < index);

        return index;
    }

    /**
     * Multiplies by the screen density and rounds to the nearest int. For example, density 1.5 and
     * sizeInDp = 5 give 7.5 + 0.5, which becomes 8.
     */
    public int convertToDp(int sizeInDp) {
        float density = main.getResources().getDisplayMetrics().density;
        return (int) ((density * sizeInDp) + 0.5f);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView sizeText, openButton;

        public ViewHolder(final GridViewVideoAdapter adapter, View v) {
            super(v);
            thumbnail = v.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeText = v.findViewById(R.id.size);
            openButton = v.findViewById(R.id.btnopen);
            // Sets the adapter's mWidth as a side effect, which onBindViewHolder reads; the
            // third-of-width size here is only the initial size before binding resizes it.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            params.width = mWidth / 3;
            params.height = mWidth / 3;
            thumbnail.setLayoutParams(params);
        }
    }

    /**
     * Adds the same space under every item, including those in the last row.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(GridViewVideoAdapter gridViewVideoAdapter,int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = verticalSpaceHeight;
        }
    }


    /**
     * Pads both sides of every item, so two neighbours end up twice the given value apart.
     */
    public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int horizontalSpaceHeight;

        public HorizontalSpaceItemDecoration(GridViewVideoAdapter gridViewVideoAdapter, int horizontalSpaceHeight) {
            this.horizontalSpaceHeight = horizontalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.right = horizontalSpaceHeight;
            outRect.left = horizontalSpaceHeight;
        }
    }

}
