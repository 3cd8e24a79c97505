/*
 * Lets the user browse media-store videos or images, either as one newest-first grid or grouped by
 * folder, and capture new ones with a camera app. onCreate reads the "flag", "inputType" and
 * "fullscreenmode" intent extras, binds the views, fills the spinner whose listener loads the
 * folder list or the flat list, and wires the buttons. Camera results return through
 * onActivityResult, which reads the clip duration, adds it to TotalTime and, in "multy" mode,
 * appends the clip to the static selectedVideoPathLocal list that the drag-and-drop grid shows and
 * reorders. Static fields such as navigation, PopupMode, FullScreenMode and the selection lists
 * are shared across instances, so onCreate resets them first.
 */
package com.GalnoVik.Gallary.Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GalnoVik.Gallary.Adapters.BucketGridVideoAdapter;
import com.GalnoVik.Gallary.Adapters.GallerySpinnerAdapter;
import com.GalnoVik.Gallary.Adapters.GridViewVideoAdapter;
import com.GalnoVik.Gallary.Model.CustomListCutInfo;
import com.GalnoVik.Gallary.Model.MediaModel;
import com.GalnoVik.Gallary.config.BucketEntry;
import com.GalnoVik.Gallary.config.DynamicGridView;
import com.GalnoVik.setting.AppSettings;
import com.GalnoVik.popupVideoModule.InAppActivity;
import com.GalnoVik.setting.SettingActivity;
import com.appmartzone.videopopup.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryActivity extends Activity {

	public TextView currentPath;
	public Spinner gallerySpinner;
	public TextView tv_videoCounter;
	public ImageView videocaptureBtn;
	public ImageView btnBack;
	ImageView settingBtn;
	ImageView upgradeBtn;
	Button viewSizeBtn;
	Button doneBtn;
	RelativeLayout relativeContainer;
	public RecyclerView imagegrid;
	/**
	 * Copied from the "flag" extra: "multy" shows the half view holding the clip grid and routes
	 * captures to selectMultivideo, "single" routes them to selectOnevideo; several handlers call
	 * equals on it, so it must be non-null after onCreate.
	 */
	public String isHalfviewVisibleflag;
	/**
	 * Copied from the "inputType" extra: "video" selects the video tables and video capture, any
	 * other value queries the image tables, and the camera button only acts on "video" or "image".
	 */
	public String inputType;
	public RelativeLayout myHalfview;
	public static String videourl;
	/**
	 * Set from the "fullscreenmode" extra in onCreate and both reset to false when back leaves the
	 * activity; being static, they outlive this instance.
	 */
	public static boolean PopupMode = false;
	public static boolean FullScreenMode = false;
	public static AppSettings settings;


	public static int counter = 0;
	public DragDropAdapter gridAdaptor;
	public DynamicGridView gridView;
	public BucketGridVideoAdapter mBucketAdaptervideo;
	public GridViewVideoAdapter mGridAdapterVideo;
	/**
	 * Shared by image capture, video capture and the re-record dialog, so onActivityResult handles
	 * all three in one branch.
	 */
	public static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
	String displayMode;


	public ArrayList<BucketEntry> mBucketEntryList = new ArrayList<BucketEntry>();
	public static GallerySpinnerAdapter adapter;
	public static boolean servic2, servic3;

	private GalleryActivity activityRef = null;
	public int BucketId = 0;
	/**
	 * Reset to 2 in onCreate; back leaves the activity only when this is 1, and any other value
	 * makes back reload the folder list instead.
	 */
	public static int isBucketload = 2;
	/**
	 * Reused by allVideoShow and initVideo, each of which closes it after copying its rows.
	 */
	public Cursor videoCursor;
	private InterstitialAd interstitialAd;

	public File dir;
	public String camVideoFile;
	public boolean mIsFromVideo;
	public static GalleryActivity navigation = null;
	// List holds selected video/image path
	public static ArrayList<String> selectedVideoPath = new ArrayList<String>();
	/**
	 * Ordered clips for the merge grid: reordered in place by the drag callback, shrunk by
	 * deleteMergeSegment and capped at 10 by selectMultivideo; it is static, so onCreate clears
	 * it.
	 */
	public static ArrayList<CustomListCutInfo> selectedVideoPathLocal = new ArrayList<CustomListCutInfo>();
	public static boolean servic1 = true;
	/**
	 * Filled with two labels by changeViewAccordingtoFlags: the gallery label at index 0 and the
	 * folder label at index 1, which gallarySelectionSpinner selects first.
	 */
	public List<String> Spinnervalue = new ArrayList<String>();
	public static int flag_check_popup1, flag_check_popup2, flag_check_popup3, flag_check_popup4;
	public Uri videoUri;
	public String videoPath;

	/**
	 * Overwritten from a resource in setViewIds, so this initial value is only a default.
	 */
	public int gridCol = 2;
	/**
	 * Running sum of clip durations in milliseconds, raised on capture and lowered on delete; a
	 * clip whose duration can't be read leaves it unchanged.
	 */
	public long TotalTime = 0;
	/**
	 * Index of the highlighted clip in selectedVideoPathLocal, set by taps and drags and pulled
	 * back into range by deleteMergeSegment.
	 */
	int selectedPosition = 0;
	private AdView adView;
	/**
	 * 0 while the half view is at its base height, 1 while it is 300 px taller.
	 */
	int halfviewState = 0;


	/**
	 * Builds an interstitial ad and shows it from the load callback, so it appears as soon as
	 * loading finishes; on a load error the message is only logged and nothing is shown.
	 */
	private void showFullAd() {
		interstitialAd = new InterstitialAd(getApplicationContext(),
				"");
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.i("error","msg-->"+adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		interstitialAd.loadAd();

	}

	/**
	 * Queries every row of the chosen media table newest first and hands the cursor to setAdapter,
	 * which copies the paths into its own list, so the cursor can be closed right afterwards; any
	 * exception, such as a null cursor, is printed and leaves the grid as it was.
	 */
	private void allVideoShow(String path, int sdcard) {
		try {
			String MediaId;
			String MediaData;
			Uri mediaUri;

			if (inputType.equals("video")) {
				MediaId = MediaStore.Video.Media._ID;
				MediaData = MediaStore.Video.Media.DATA;
				mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else {
				MediaId = MediaStore.Images.Media._ID;
				MediaData = MediaStore.Images.Media.DATA;
				mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			}

			videoCursor = getContentResolver().query(
					mediaUri,
					new String[] { MediaData, MediaId },
					null,
					null,
					MediaStore.Video.Media.DATE_TAKEN + " DESC");
			setAdapter(videoCursor, path, sdcard);
			videoCursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes the clip at segmentPosition (an out-of-range index throws before anything changes),
	 * subtracts its duration, rebuilds the grid adapter over the same list, updates the clip
	 * counter and moves selectedPosition so it still points at a valid clip.
	 */
	public void deleteMergeSegment(int segmentPosition) {
		CustomListCutInfo segment = selectedVideoPathLocal
				.remove(segmentPosition);

		// The duration is read again from the file; if it can't be read or parsed, TotalTime keeps
		// the removed clip's time.
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(segment.getSegmentname());
			String time = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			retriever.release();
			TotalTime -= Long.parseLong(time);
		} catch (Exception e) {

		}
		gridAdaptor = new DragDropAdapter(GalleryActivity.this,
				selectedVideoPathLocal, getResources().getInteger(R.integer.column_count));
		
		gridView.setAdapter(gridAdaptor);

		tv_videoCounter.setText(" "+selectedVideoPathLocal.size()+" "+"Clip");
		gridAdaptor.notifyDataSetChanged();	
		// Example: 4 clips with selection 2; deleting index 0 leaves 3 clips and shifts the
		// selection to 1, while deleting index 2 resets it to 0; a selection that was already past
		// the new size also falls back to 0.
		if (selectedPosition <= selectedVideoPathLocal.size()) {
			if (segmentPosition < selectedPosition) {
				selectedPosition--;
			} else if (segmentPosition == selectedPosition) {
				selectedPosition = 0;
			}
			if (selectedPosition <= 0) {
				selectedPosition = 0;
			}
		} else {
			selectedPosition = 0;
		}
		// Final clamp: with 3 clips left and selection 3, the index would be out of range, so it
		// becomes 0; an empty list also ends at 0.
		if (selectedPosition >= selectedVideoPathLocal.size()) {
			selectedPosition = 0;
		}

		if (selectedVideoPathLocal.size() == 0) {
			
		}
	}

	/**
	 * Creates the recordings folder on external storage if needed, builds a timestamped .jpg path,
	 * keeps its Uri in videoUri for onActivityResult, and asks the camera to write there.
	 */
	private void captureImage() {
		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsfolderName));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		camVideoFile = dir.getAbsolutePath() + "/"
				+ getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".jpg";
		File file = new File(camVideoFile);
		Intent cameraIntent = null;
		try {
			cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			videoUri = Uri.fromFile(file);// create a file to save the image
			String packgeName = getCamPackage();
			// First tries to aim the intent at the system camera found by getCamPackage; if
			// anything in this block throws, the catch resends the same request without a package
			// so any camera app can answer.
			cameraIntent.setPackage(packgeName);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(cameraIntent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		} catch (Exception ex) {

			cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			videoUri = Uri.fromFile(file);// create a file to save the image
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					videoUri);
			startActivityForResult(cameraIntent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		}

	}

	/**
	 * Same flow as captureImage, but with a timestamped .mp4 path and the video capture action, so
	 * the result reaches onActivityResult under the same request code.
	 */
	private void captureVideo() {
		dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getResources().getString(R.string.CamerarecordingsfolderName));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		camVideoFile = dir.getAbsolutePath() + "/"
				+ getResources().getString(R.string.CamerarecordingsvideoOrImageName) + System.currentTimeMillis() + ".mp4";
		File file = new File(camVideoFile);
		Intent cameraIntent = null;
		try {
			cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			videoUri = Uri.fromFile(file);// create a file to save the video
			String packgeName = getCamPackage();
			cameraIntent.setPackage(packgeName);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			startActivityForResult(cameraIntent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		} catch (Exception ex) {
			cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			videoUri = Uri.fromFile(file);// create a file to save the video
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					videoUri);
			startActivityForResult(cameraIntent,
					CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		}

	}

	/**
	 * Reads the two intent extras, which must both be set because they are dereferenced directly;
	 * it must run after setViewIds and before the spinner and grid are built, since those use the
	 * layout views and the labels it adds.
	 */
	private void changeViewAccordingtoFlags() {
		isHalfviewVisibleflag = getIntent().getStringExtra("flag");
		inputType = getIntent().getStringExtra("inputType");

		if (isHalfviewVisibleflag.equals("multy")) {
			myHalfview.setVisibility(View.VISIBLE);
		} else {
			// Outside "multy" mode the half view is hidden and the container's margins are zeroed
			// so the media grid takes the freed space.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeContainer
					.getLayoutParams();
			myHalfview.setVisibility(View.GONE);			
			params.bottomMargin = 0;
			params.setMargins(0, 0, 0, 0);
			relativeContainer.setLayoutParams(params);
		}
		// Order matters: index 0 is the flat gallery label, and the last index is the folder label
		// that the spinner selects by default.
		if (inputType.equals("video")) {
			Spinnervalue
					.add(getResources().getString(R.string.VideogalleryString));
			Spinnervalue.add(getResources().getString(R.string.FolderString));
		} else {
			Spinnervalue
					.add(getResources().getString(R.string.ImagegalleryString));
			Spinnervalue.add(getResources().getString(R.string.FolderString));
		}
	}

	/**
	 * The selection lists are static and survive from a previous instance, so they are emptied on
	 * every create.
	 */
	private void clearArrayLists() {
		selectedVideoPath.clear();
		selectedVideoPathLocal.clear();
	}

	/**
	 * Turns density-independent units into pixels, rounding to the nearest whole pixel: 3 dp at
	 * density 1.5 gives 4.5 + 0.5 = 5. It reads resources through the static navigation, so
	 * onCreate must already have run.
	 */
	public static int convertToDp(int sizeInDp) {
		float scale = navigation.getResources().getDisplayMetrics().density;

		return (int) ((sizeInDp * scale) + 0.5f);

	}

	/**
	 * Binds the clip list to the drag-and-drop grid: a long press starts edit mode, dragging
	 * reorders the list as it goes, a drop ends edit mode, and a tap only moves the highlight.
	 */
	private void dyanmicGridViewCode() {
		gridAdaptor = new DragDropAdapter(GalleryActivity.this,
				selectedVideoPathLocal, getResources().getInteger(R.integer.column_count));
		
		gridView.setAdapter(gridAdaptor);

		gridView.setOnDropListener(new GridDropListener());
		gridView.setOnDragListener(new DynamicGridView.OnDragListener() {

			@Override
			public void onDragStarted(int position) {

			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				// Moves the dragged clip by adjacent swaps so the others shift one place: old 1 to
				// new 3 on [A,B,C,D] gives [A,C,B,D], then [A,C,D,B], keeping the list in the same
				// order as the grid during the drag.
				if (oldPosition != newPosition) {
					if (oldPosition < newPosition) {
						for (int i = oldPosition; i < newPosition; ++i) {
							Collections.swap(selectedVideoPathLocal, i, i + 1);
						}
					} else {
						for (int i = oldPosition; i > newPosition; --i) {
							Collections.swap(selectedVideoPathLocal, i, i - 1);
						}
					}
				}
				selectedPosition = newPosition;
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the same touch does not also fire the
				// tap listener.
				gridView.startEditMode(position);

				return true;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap only changes the highlight; the redraw lets the adapter show the new
				// selection.
				selectedPosition = position;
				gridAdaptor.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Binds the labels to the spinner and selects the last entry, the folder label, so the folder
	 * view is the starting choice.
	 */
	public void gallarySelectionSpinner() {
		adapter = new GallerySpinnerAdapter(GalleryActivity.this, Spinnervalue,
				R.layout.spinner_items);
		adapter.setDropDownViewResource(R.layout.speener_new_adapter);
		gallerySpinner.setAdapter(adapter);
		gallerySpinner.setSelection(adapter.getCount() - 1);
		gallerySpinner
				.setOnItemSelectedListener(new SpinnerSelectionListener());
	}

	/**
	 * Divides pixels by the density ratio: 90 px at 240 dpi gives 90 / 1.5 = 60 dp.
	 */
	public float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Scans installed applications for the first system app whose label equals "Camera", ignoring
	 * case, and returns its package name, or an empty string when none matches.
	 */
	public String getCamPackage() {
		PackageManager packManager = getPackageManager();
		String packgeName = "";
		List<ApplicationInfo> packageList = packManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packageList.size(); i++) {
			// FLAG_SYSTEM is bit 0, so masking with it and comparing to 1 tests just that bit.
			if ((packageList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1
					&& packageList.get(i)
							.loadLabel(packManager).toString()
							.equalsIgnoreCase("Camera")) {
				packgeName = packageList.get(i).packageName;
				break;
			}
		}
		return packgeName;

	}

	/**
	 * Handles the result of any capture: on success it takes the path from the videoUri saved
	 * before launch, reads the duration and decides whether to keep the clip; a cancel or any
	 * other result only shows a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				String result = videoUri.getPath();
				videoPath = result.trim();
				Log.e("GalleryActivity", "u=" + result);
				Log.e("GalleryActivity", "videoPath=" + videoPath);
				long timeInmillisec = 0;

				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(videoPath);
					String time = retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					retriever.release();
					timeInmillisec = Long.parseLong(time);
					Log.e("GalleryActivity", "timeInmillisec=" + timeInmillisec);
					TotalTime += timeInmillisec;

				} catch (Exception e1) {

					// Nothing after the assignment in the try can throw, so timeInmillisec is
					// still 0 here; non-video input therefore always takes the selectSingleOrMulti
					// branch.
					Log.e("GalleryActivity", "exception e1=" + e1);
					if (inputType.equals("video")) {
						// An unreadable video is left to the re-record prompt below.
					} else if (timeInmillisec >= 1000) {
						alertDialogCamera();
					} else {
						selectSingleOrMulti();
					}

				}

				// Video clips must last at least 1000 ms: an 850 ms clip, or one whose duration
				// could not be read, opens the re-record dialog, while a 1000 ms clip is kept. For
				// "image" the catch has already done the routing.
				if (inputType.equals("video")) {
					if (timeInmillisec >= 1000) {
						selectSingleOrMulti();
					} else {
						alertDialogCamera();
					}
				} else if (!inputType.equals("image")) {
					selectSingleOrMulti();
				}

			} else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(
						this,
						getResources().getString(
								R.string.gallery_recording_cancle),
						Toast.LENGTH_LONG).show();

			} else {

				Toast.makeText(
						this,
						getResources().getString(
								R.string.gallery_recording_failed),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * When isBucketload is 1 it resets both display modes, clears the clip list and leaves;
	 * otherwise it reloads the folder list, puts the spinner back on the folder entry and restores
	 * the title for the current mode.
	 */
	@Override
	public void onBackPressed() {
		if (isBucketload == 1) {
			PopupMode = false;
			FullScreenMode = false;
			selectedVideoPathLocal.clear();
			super.onBackPressed();
		} else {
			initVideo();
			gallerySpinner.setVisibility(View.VISIBLE);
			gallerySpinner.setSelection(adapter.getCount() - 1);
			if (isHalfviewVisibleflag.equals("multy")) {
				currentPath.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
			} else {
				currentPath.setText(getResources().getString(R.string.GalleryText));
			}
		}
	}

	/**
	 * Order matters: navigation is set before anything uses convertToDp, the window feature is
	 * requested before setContentView as the platform requires, views are bound before the flags
	 * are applied, and the flags are read before the spinner and grid are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigation = this;
		settings = AppSettings.getSettings(GalleryActivity.this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallery_new);
		showbanner();
		setViewIds();
		clearArrayLists();
		changeViewAccordingtoFlags();
		isBucketload = 2;
		gallarySelectionSpinner();
		dyanmicGridViewCode();
		try{
			// A missing "fullscreenmode" extra throws into the empty catch, leaving both modes as
			// they were; any value other than "fullscreen" turns on PopupMode.
			displayMode=getIntent().getStringExtra("fullscreenmode");
			if(displayMode.equals("fullscreen"))
			{
				FullScreenMode=true;
			}else{
				PopupMode=true;
				
			}
		}catch(Exception ex)
		{
		}
		settings=AppSettings.getSettings(GalleryActivity.this);
		viewSizeBtn.setOnClickListener(new HalfviewToggleListener());
		doneBtn.setOnClickListener(new MergeClickListener());
		videocaptureBtn.setOnClickListener(new CameraClickListener());
		settingBtn.setOnClickListener(new SettingClickListener());
		upgradeBtn.setOnClickListener(new UpgradeClickListener());
		btnBack.setOnClickListener(new BackClickListener());

	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Reports true only when there is an active network and it is connected.
	 */
	private boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Offers to record again after a clip shorter than one second; the dialog can't be dismissed
	 * without a choice, and "Yes" starts a plain video capture into a fixed folder, replacing
	 * videoUri so the new result is checked the same way.
	 */
	public void alertDialogCamera() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Info");
		builder.setMessage("Pl.Record another video. Video should be more than 1 second.");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String path = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Videditor_CamCapture";
						dir = new File(path);
						if (!dir.exists()) {
							dir.mkdirs();
						}

						camVideoFile = dir.getAbsolutePath() + "/Vid_Cam"
								+ System.currentTimeMillis() + ".mp4";
						
						File file = new File(camVideoFile);

						Intent intent = new Intent(
								MediaStore.ACTION_VIDEO_CAPTURE);
						videoUri = Uri.fromFile(file);// create a file to save
														// the video
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								videoUri);
						// start the Video Capture Intent
						startActivityForResult(intent,
								CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

						dialog.cancel();
					}
				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.info);
		alert.show();
	}

	/**
	 * Loads the folder list by querying bucket id, bucket name and file path, newest first, and
	 * making one BucketEntry per row; the video column names also match the image table. A null
	 * cursor leaves the list and grid untouched.
	 */
	private void initVideo() {
		String[] proj = { MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.DATA };
		Uri mediaUri = inputType.equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		videoCursor = this.getContentResolver().query(
				mediaUri, proj, null, null,
				MediaStore.Video.Media.DATE_TAKEN + " DESC");

		if (videoCursor != null) {
			while (videoCursor.moveToNext()) {

				BucketEntry bucketEntry = new BucketEntry(
						videoCursor
								.getInt(videoCursor
										.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)),
						videoCursor.getString(videoCursor
								.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)),
						videoCursor.getString(videoCursor
								.getColumnIndex(MediaStore.Video.VideoColumns.DATA)),
						false);
				// The list is never cleared, so repeated calls from back or the spinner only add
				// rows that contains rejects; how rows collapse into folders depends on
				// BucketEntry's equality.
				if (!mBucketEntryList.contains(bucketEntry)) {
					mBucketEntryList.add(bucketEntry);
				}
			}
			videoCursor.close();
			Log.e("count", " " + mBucketEntryList.size());
			mBucketAdaptervideo = new BucketGridVideoAdapter(
					GalleryActivity.this, 0, mBucketEntryList, true);
			imagegrid.setAdapter(mBucketAdaptervideo);
		}
	}

	/**
	 * Ends edit mode after a drop and re-attaches the adapter so the grid redraws in the list's
	 * new order, creating the adapter first if none exists yet.
	 */
	class GridDropListener implements DynamicGridView.OnDropListener {

		@Override
		public void onActionDrop() {
			gridView.stopEditMode();
			if (gridAdaptor != null) {
				gridView.setAdapter(gridAdaptor);
				gridAdaptor.notifyDataSetChanged();
			} else {
				gridAdaptor = new DragDropAdapter(GalleryActivity.this,
						selectedVideoPathLocal, getResources().getInteger(R.integer.column_count));

				gridView.setAdapter(gridAdaptor);
				gridAdaptor.notifyDataSetChanged();
			}

		}

	}

	/**
	 * Picks by label text: an entry equal to "Folder" loads the folder list and restores the
	 * title, and any other entry loads the flat list with an empty path and mode 0.
	 */
	class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (Spinnervalue.get(position).equals("Folder")) {
				initVideo();
				gallerySpinner.setVisibility(View.VISIBLE);
				if (isHalfviewVisibleflag.equals("multy")) {
					currentPath.setText(getResources().getString(R.string.GalleryTextMerge).toUpperCase());
				} else {
					currentPath.setText(getResources().getString(R.string.GalleryText));
				}

			} else {
				allVideoShow("", 0);
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Copies each row's file path into an unselected MediaModel, skipping paths ending in ".flv",
	 * and shows the list in the media grid; an empty cursor only shows a toast. Example: rows
	 * a.mp4, b.flv and c.mp4 give two models.
	 */
	private void setAdapter(Cursor imagecursor, String path, int checkSelectMode) {
		int image_column_index = 0;

		if (inputType.equals("video")) {
			image_column_index = imagecursor
					.getColumnIndex(MediaStore.Video.Media.DATA);
		} else {
			image_column_index = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
		}
		Log.i("jj","setAdapter: getCount" + imagecursor.getCount());
		if (imagecursor.getCount() > 0) {
			List<MediaModel> mMedialArrayList = new ArrayList<MediaModel>();
			
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);				
				Log.i("jj","setAdapter: "+imagecursor.getString(image_column_index).toString());
				if(!imagecursor.getString(image_column_index).endsWith(".flv"))
					mMedialArrayList.add(new MediaModel(imagecursor.getString(image_column_index), false));
			
			}		
			mGridAdapterVideo = new GridViewVideoAdapter(
					GalleryActivity.this, 0,
					mMedialArrayList, false,
					BucketGridVideoAdapter.context, path, checkSelectMode);
			imagegrid.setAdapter(mGridAdapterVideo);
		} else {
			Toast.makeText(
					GalleryActivity.this,
					getResources().getString(R.string.gallery_no_video_toast),
					Toast.LENGTH_LONG).show();
		}
	}
	 /**
	  * Creates a 320x50 banner with the placement id from resources, adds it to the ad container
	  * and starts loading; the listener callbacks do nothing.
	  */
	 private void showbanner(){ 
	  RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

	        // Create an ad view with the banner placement ID
	     adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

	        //Add the ad view to your activity layout
	        adViewContainer.addView(adView);
	        adView.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {
					
				}

				@Override
				public void onAdLoaded(Ad ad) {
					
				}

				@Override
				public void onAdClicked(Ad ad) {
					
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					
				}

	        });

	        // Initiate a network request to load an ad
	        adView.loadAd();

	 	
	}

	/**
	 * Routes a kept capture by mode: "single" goes to selectOnevideo, "multy" to selectMultivideo,
	 * and any other value does nothing.
	 */
	private void selectSingleOrMulti() {

		if (isHalfviewVisibleflag.equals("single")) {
			selectOnevideo();
		} else if (isHalfviewVisibleflag.equals("multy")) {
			selectMultivideo();

		} else if (!isHalfviewVisibleflag.equals("")) {
		}
	}

	private void selectOnevideo() {
	}

	/**
	 * Appends the captured clip to the merge list unless it already holds 10, in which case only a
	 * toast is shown. The id comes from the millisecond clock cast to int, keeping its low 32
	 * bits. Both branches then rebuild the adapter and refresh the counter.
	 */
	private void selectMultivideo() {

		if (selectedVideoPathLocal.size() >= 10) {
			Toast.makeText(
					GalleryActivity.this,
					getResources().getString(
							R.string.merge_max_video_alert),
					Toast.LENGTH_LONG).show();
		} else {

			if (gridAdaptor != null) {
				gridAdaptor = null;
				selectedVideoPathLocal.add(new CustomListCutInfo(videoPath,
						(int) System.currentTimeMillis()));

				gridAdaptor = new DragDropAdapter(GalleryActivity.this,
						selectedVideoPathLocal, getResources().getInteger(R.integer.column_count));

				gridView.setAdapter(gridAdaptor);


				tv_videoCounter.setText(" " + selectedVideoPathLocal.size()
						+ " Clip");
				gridAdaptor.notifyDataSetChanged();

			} else {
				selectedVideoPathLocal.add(new CustomListCutInfo(videoPath,
						(int) System.currentTimeMillis()));

				gridAdaptor = new DragDropAdapter(GalleryActivity.this,
						selectedVideoPathLocal, getResources().getInteger(R.integer.column_count));

				gridView.setAdapter(gridAdaptor);

				tv_videoCounter.setText(" " + selectedVideoPathLocal.size() + " Clip");
				gridAdaptor.notifyDataSetChanged();
			}														

		}

	}

	/**
	 * Must run after setContentView so the lookups find the inflated views; the media grid gets a
	 * one-column grid layout with a fixed size.
	 */
	private void setViewIds() {
		gridCol=getResources().getInteger(R.integer.column_count_outputlist);
		myHalfview=(RelativeLayout) findViewById(R.id.halfview);
		tv_videoCounter=(TextView) findViewById(R.id.tv_videoCounter);
		videocaptureBtn = (ImageView)findViewById(R.id.cameraBtn);
		doneBtn = (Button) findViewById(R.id.doneBtn);
		relativeContainer = (RelativeLayout) findViewById(R.id.relative1);
		viewSizeBtn = (Button) findViewById(R.id.btnViewSizeChange);
		imagegrid = (RecyclerView) findViewById(R.id.gridview12);
		gridView = (DynamicGridView) findViewById(R.id.dynamic_grid);
		gallerySpinner = (Spinner) findViewById(R.id.gallery_spinner);
		settingBtn=(ImageView)findViewById(R.id.setting);
		currentPath = (TextView) findViewById(R.id.txt);
		btnBack = (ImageView) findViewById(R.id.btn);
		upgradeBtn = (ImageView)findViewById(R.id.btnupgrade);
		imagegrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
		imagegrid.setHasFixedSize(true);

	}
	class SettingClickListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
            startActivity(new Intent(GalleryActivity.this,SettingActivity.class));	
        }
    }
	class UpgradeClickListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
            startActivity(new Intent(GalleryActivity.this, InAppActivity.class));
        }
    }
	/**
	 * Same choice as onBackPressed: at top level it clears both modes and the clip list and
	 * finishes; otherwise it reloads the folder list and resets the spinner and title.
	 */
	class BackClickListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
        	if (isBucketload == 1) {
        		PopupMode = false;
        		FullScreenMode = false;
        		finish();
        		selectedVideoPathLocal.clear();
        	} else {
        		initVideo();
        		gallerySpinner.setVisibility(View.VISIBLE);
        		gallerySpinner.setSelection(adapter.getCount() - 1);
        		if (isHalfviewVisibleflag.equals("multy")) {
        			currentPath.setText(getResources().getString(
        					R.string.GalleryTextMerge).toUpperCase());
        		} else {
        			currentPath
        					.setText(getResources().getString(R.string.GalleryText));
        		}
        	}
        }
    }
	/**
	 * Starts video or image capture to match inputType; any other type ignores the tap.
	 */
	class CameraClickListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
		if (inputType.equals("video")) {

			captureVideo();

		} else if (inputType.equals("image")) {

			captureImage();

		}

	}

}
	/**
	 * Adds 300 px to the half view's current height, then subtracts it on the next tap, so a 400
	 * px view goes to 700 and back to 400, with the button image tracking the state.
	 */
	class HalfviewToggleListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
		// Toggles the half view between expanded and collapsed height
		if (halfviewState == 0) {
			halfviewState = 1;
			viewSizeBtn.setBackgroundResource(R.drawable.thumb_output_segment_bg_doun);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHalfview.getLayoutParams();
			layoutParams.height += 300;
			myHalfview.setLayoutParams(layoutParams);

		} else {
			halfviewState = 0;
			viewSizeBtn.setBackgroundResource(R.drawable.thumb_output_segment_bg_up);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHalfview.getLayoutParams();
			layoutParams.height -= 300;
			myHalfview.setLayoutParams(layoutParams);

		}
	}
	}
	/**
	 * Needs at least two clips: with clips a and b it sets the merge title and joins the segment
	 * names with "###" after each, giving "a###b###"; with fewer clips it only shows a toast.
	 */
	class MergeClickListener implements View.OnClickListener {
        @Override
            public void onClick(View view) {
            
		if (selectedVideoPathLocal.size() >= 2) {			
			currentPath.setText(getResources().getString(R.string.MergeVideo).toUpperCase());
			String str = "";

			for (int i = 0; i < selectedVideoPathLocal.size(); i++) {
				str = str
						+ selectedVideoPathLocal
								.get(i).getSegmentname()
						+ "###";					
			}
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.gallery_merge_video_toast),
					Toast.LENGTH_LONG).show();
		}

	}
	}
}
