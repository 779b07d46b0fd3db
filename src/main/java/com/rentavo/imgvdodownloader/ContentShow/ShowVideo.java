/*
 * Plays one locally stored video full screen with a media controller. The video is picked from the
 * app database by the "MediaId" extra and indexed by the "position" extra. Action buttons delete
 * the file, share it, repost it to one fixed app package, copy caption text to the clipboard, or
 * open that app or its store page; each reads the entry at position in dataModelTemps. Leaving
 * through the back arrow or the back key first tries a shared interstitial held in static fields
 * on SplashActivity, FB before AdMob, and finishes only after that ad closes, replacing it with a
 * freshly loading one. A banner slot loads an FB native banner and falls back to an AdMob banner
 * when the FB request errors.
 */
package com.rentavo.imgvdodownloader.ContentShow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentavo.imgvdodownloader.HeartOfApp;
import com.rentavo.imgvdodownloader.MainActivity;
import com.rentavo.imgvdodownloader.R;
import com.rentavo.imgvdodownloader.SplashActivity;
import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;
import com.rentavo.imgvdodownloader.models.dataModelTemp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowVideo extends AppCompatActivity {

    /**
     * Created only inside the FB banner error callback, so it stays null whenever the FB native
     * banner loads.
     */
    public AdView admob_banner250;
    /**
     * Set only in the FB onAdLoaded callback, once the loaded ad matches the requested one; the
     * local of the same name in LoadBannerAdd shadows it until then.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Static so showToast can cancel the toast left by any earlier call, including one made from
     * another instance.
     */
    private static Toast toast;
    /**
     * Root of the inflated native banner layout; inflateNativeBannerAd assigns it and finds the
     * ad's child views through it.
     */
    private LinearLayout adView;
    /**
     * External-storage prefix ending in "/", so the file-name column is appended as is. For
     * example, "abc.mp4" becomes "<external storage>/Pictures/" + MainActivity.packageName +
     * "/abc.mp4".
     */
    String Path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + MainActivity.packageName + "/";

    private ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Assigned in onCreate only when at least one row loaded; every stopPlayback call checks it
     * for null because the screen can be left with no video bound.
     */
    private VideoView videoVideoView;

    private ImageView showpicRemove, showpicShare, img_back_arrow, showinstagram, showrepost, showcopycaption, showhashtag, showcopyall;

    RelativeLayout bannerAd;
    NativeAdLayout bannerAdConatiner;

    UserDatabaseHelper userDatabaseHelper;
    TextView txt_imageNavigation;

    /**
     * Filled in cursor order; if it stays empty, every action button except the back arrow is left
     * without a listener.
     */
    ArrayList<dataModelTemp> dataModelTemps = new ArrayList<>();
    /**
     * Zero-based index into dataModelTemps taken from the "position" extra, defaulting to 0; it is
     * assigned only in onCreate.
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar while the video plays.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_video);
        // This first listener only finishes; the ad-aware listener set later on the same view
        // replaces it once the later lookups run.
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        userDatabaseHelper = new UserDatabaseHelper(this);

        // A missing "MediaId" extra gives null, which is passed to SearchAllData as is; a missing
        // "position" gives 0.
        String MediaId = getIntent().getStringExtra("MediaId");
        position = getIntent().getIntExtra("position",0);
        // Any exception while querying or reading keeps the rows read so far in dataModelTemps and
        // skips close; the screen still opens.
        try {
            Cursor cursor = userDatabaseHelper.SearchAllData(MediaId);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Columns 0 to 8 are passed in order, and only column 5 is altered, by
                    // prefixing Path, so a stored "abc.mp4" reaches the model as an absolute path;
                    // Delete later recovers the bare name from the last "/" segment.
                    dataModelTemp dataModelTemp = new dataModelTemp(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4),
                            Path + cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8));
                    dataModelTemps.add(dataModelTemp);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }



        // The banner request starts before the video is set up and completes asynchronously
        // through the listeners in LoadBannerAdd.
        bannerAd = findViewById(R.id.bannerAd);
        bannerAdConatiner = findViewById(R.id.bannerAdConatiner);
        LoadBannerAdd(bannerAd, bannerAdConatiner);


        showpicRemove = findViewById(R.id.showpicRemove);
        showpicShare = findViewById(R.id.showpicShare);
        // Finds the same back-arrow view again; the listener set on it next replaces the one from
        // the start of onCreate.
        img_back_arrow = findViewById(R.id.img_back_arrow);
        showinstagram = findViewById(R.id.showinstagram);
        showrepost = findViewById(R.id.showrepost);
        showcopycaption = findViewById(R.id.showcopycaption);
        showhashtag = findViewById(R.id.showhashtag);
        showcopyall = findViewById(R.id.showcopyall);

        // Exit order: show the FB interstitial if loaded, else the AdMob one if loaded, else
        // reload FB and finish at once. When an ad is shown, finish waits for its close or error
        // callback, so the click itself does not end the activity.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // If the static FB ad is null this call throws, and the catch below still
                    // stops playback and finishes. When it is loaded, the listener is attached
                    // before show so the dismiss and error callbacks below are the ones that close
                    // this screen.
                    if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                        // Ad was loaded, set the ad listener and show the ad
                        SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                                Log.e("msg", "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {


                                // Interstitial dismissed callback

                                if (SplashActivity.FBinterstitialAd != null) {
                                    // The shown ad is destroyed and a new one with the id from
                                    // resources starts loading, so a later screen finds a fresh ad
                                    // in the shared static field.
                                    SplashActivity.FBinterstitialAd.destroy();
                                }
                                SplashActivity.FBinterstitialAd = new InterstitialAd(ShowVideo.this, getResources().getString(R.string.FbInterstitialId));
                                SplashActivity.FBinterstitialAd.loadAd();

                                Log.e("msg", "FBInterstitial ad dismissed.");
                                // Only a playing video is stopped here; a paused one is not
                                // stopped before finish.
                                if (videoVideoView != null && videoVideoView.isPlaying()) {
                                    videoVideoView.stopPlayback();
                                }
                                finish();

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                                // The FB ad failed, so fall back to AdMob when that ad is already
                                // loaded, or else close at once.
                                if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                                    // The listener is set before show so onAdClosed, not this
                                    // error callback, ends the screen.
                                    SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // Code to be executed when an ad finishes loading.
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // Code to be executed when an ad request fails.
                                            Log.e("msg", "AdmobInterstitial ad failed to load: " + errorCode);
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            // Code to be executed when the ad is displayed.
                                            Log.e("msg", "AdmobInterstitial ad displayed.");
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            // Code to be executed when the user clicks on an ad.
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                            // Code to be executed when the user has left the app.
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            // Code to be executed when the interstitial ad is closed.
                                            SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowVideo.this);
                                            // The closed AdMob ad is replaced by a new instance
                                            // with the unit id from resources and a fresh request,
                                            // keeping the shared static field ready for the next
                                            // screen.
                                            SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            SplashActivity.ADMOBInterstitialAd.loadAd(adRequest);

                                            Log.e("msg", "AdmobInterstitial ad dismissed.");
                                            if (videoVideoView != null && videoVideoView.isPlaying()) {
                                                videoVideoView.stopPlayback();
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // Code to be executed when an impression is recorded
                                            // for an ad.
                                            super.onAdImpression();
                                            Log.d("msg", "AdmobInterstitial ad impression logged!");
                                        }
                                    });
                                    // Shown only from the FB error path; finish then runs from
                                    // onAdClosed above.
                                    SplashActivity.ADMOBInterstitialAd.show();
                                } else {
                                    // Neither ad can be shown, so the screen closes without
                                    // reloading anything.
                                    finish();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("msg", "FBInterstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("msg", "FBInterstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("msg", "FBInterstitial ad impression logged!");
                            }
                        });
                        SplashActivity.FBinterstitialAd.show();
                    } else if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                        // FB is not loaded but AdMob is, so AdMob is shown directly with a
                        // listener that finishes on close.
                        SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                Log.e("msg", "AdmobInterstitial ad failed to load: " + errorCode);
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                                Log.e("msg", "AdmobInterstitial ad displayed.");
                            }

                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.

                                SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowVideo.this);
                                // Same refresh as in the FB fallback: a new AdMob interstitial
                                // replaces the static one and loads in the background before
                                // finish.
                                SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                AdRequest adRequest = new AdRequest.Builder().build();
                                SplashActivity.ADMOBInterstitialAd.loadAd(adRequest);

                                Log.e("msg", "AdmobInterstitial ad dismissed.");
                                if (videoVideoView != null && videoVideoView.isPlaying()) {
                                    videoVideoView.stopPlayback();
                                }
                                finish();
                            }

                            @Override
                            public void onAdImpression() {
                                // Code to be executed when an impression is recorded
                                // for an ad.
                                super.onAdImpression();
                                Log.d("msg", "AdmobInterstitial ad impression logged!");
                            }
                        });
                        SplashActivity.ADMOBInterstitialAd.show();
                    } else {
                        // Interstitial ad was not loaded, reload it and close this screen
                        Log.e("msg", "FBInterstitial ad Not Loaded");
                        // Only the FB interstitial is rebuilt and reloaded in this branch; the
                        // AdMob static is left as it was.
                        if (SplashActivity.FBinterstitialAd != null) {
                            SplashActivity.FBinterstitialAd.destroy();
                        }
                        SplashActivity.FBinterstitialAd = new InterstitialAd(ShowVideo.this, getResources().getString(R.string.FbInterstitialId));
                        SplashActivity.FBinterstitialAd.loadAd();

                        if (videoVideoView != null && videoVideoView.isPlaying()) {
                            videoVideoView.stopPlayback();
                        }
                        finish();
                    }
                } catch (Exception ignore) {
                    // Any exception from the ad calls, including a null static ad, still ends the
                    // screen after stopping playback.
                    if (videoVideoView != null && videoVideoView.isPlaying()) {
                        videoVideoView.stopPlayback();
                    }
                    finish();
                }

            }
        });

        // With no rows, the video view is never bound and the action buttons get no listeners.
        if (dataModelTemps.size() != 0) {
            videoVideoView = findViewById(R.id.videoVideoView);
            // position must be a valid index into the loaded rows; with 3 rows it must be 0, 1 or
            // 2, and this call sits outside any try.
            videoVideoView.setVideoPath(dataModelTemps.get(position).getFilePath());
            // The controller is anchored to the video view so its play, pause and seek controls
            // appear over it; calling start before the file is prepared makes playback begin once
            // preparation ends.
            MediaController mediaController = new MediaController(this);
            videoVideoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoVideoView);
            videoVideoView.start();

            showpicRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removal happens only after the confirmation dialog in Delete, which also
                    // closes the screen after a successful removal.
                    Delete(dataModelTemps.get(position).getFilePath());
                }
            });
            showpicShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share puts this caption into both the subject and the text of the send
                    // intent.
                    Share(dataModelTemps.get(position).getFilePath(), dataModelTemps.get(position).getCaption());
                }
            });

            showcopyall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Each copy handler builds its own clip labelled "imagecaption"; any
                        // exception is only logged, and no toast shows then.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Example: name "a", caption "#b" and location "c" copy as "Name: a
                        // Hashtag: #b Location: c".
                        ClipData clip = ClipData.newPlainText("imagecaption", "Name: " + dataModelTemps.get(position).getName() + " Hashtag: " + dataModelTemps.get(position).getCaption() + " Location: " + dataModelTemps.get(position).getLocation());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(ShowVideo.this, "Copy All Data", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            showhashtag.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The text keeps a leading space, so caption "#b" copies as " Hashtag:
                        // #b".
                        ClipData clip = ClipData.newPlainText("imagecaption", " Hashtag: " + dataModelTemps.get(position).getCaption());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(ShowVideo.this, "Copy #Hashtag", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            showcopycaption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The caption is copied bare, with no label in front of it.
                        ClipData clip = ClipData.newPlainText("imagecaption", dataModelTemps.get(position).getCaption());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(ShowVideo.this, "Copy Caption", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            showrepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Sends the file straight to one fixed package instead of through a
                        // chooser; NEW_TASK starts the target in its own task.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        File file = new File(dataModelTemps.get(position).getFilePath());
                        // The authority is the app package plus ".fileprovider" and must match a
                        // provider the app declares; getUriForFile throws IllegalArgumentException
                        // when the file lies outside that provider's configured paths.
                        Uri videoUri = FileProvider.getUriForFile(ShowVideo.this, getPackageName() + ".fileprovider", file);
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);
                        // EXTRA_TEXT carries the caption.
                        share.putExtra(Intent.EXTRA_TEXT, dataModelTemps.get(position).getCaption());
                        // If that package is not installed, startActivity throws
                        // ActivityNotFoundException, and the catch only logs it through
                        // HeartOfApp.setLog, with nothing shown to the user.
                        share.setPackage("com.instagram.android");
                        startActivity(share);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HeartOfApp.setLog(e.getMessage());
                    }
                }
            });
            showinstagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // entry, and starting a null intent throws, so an absent app lands in the
                        // catch that shows a toast and opens its store page.
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(ShowVideo.this, "Install Instagram first");
                        openInStore(ShowVideo.this, "com.instagram.android");
                    }
                }
            });
        }

    }

    /**
     * Sets the one-based page counter, so position 2 with 5 rows shows "3/5", attaches
     * CustomPagerAdapter over the same dataModelTemps list, and updates the counter the same way
     * on each page change.
     */
    private void InitViewpager() {
        txt_imageNavigation = findViewById(R.id.txt_imageNavigation);
        int pos = position+1;
        int size = dataModelTemps.size();
        txt_imageNavigation.setText(pos + "/" + size);
        mCustomPagerAdapter = new CustomPagerAdapter(this, dataModelTemps);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // pos comes zero-based from the pager, hence the +1; the first page shows
                // "1/size".
                int i = pos + 1;
                int size = dataModelTemps.size();
                txt_imageNavigation.setText(i + "/" + size);
            }

        });
    }

    /**
     * Pager adapter with one page per row of the list it is given; pages are created in
     * instantiateItem and removed in destroyItem.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        ArrayList<dataModelTemp> imageslist;
        LayoutInflater mLayoutInflater;
        /**
         * Shadows the activity field of the same name, so the activity's stopPlayback calls act on
         * the activity's field, not on this one.
         */
        private VideoView videoVideoView;

        public CustomPagerAdapter(Context context, ArrayList<dataModelTemp> imageslist) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.imageslist = imageslist;
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the list passed in must not change without notifying
            // the adapter.
            return imageslist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires each page object to be a RelativeLayout, as destroyItem does too;
            // a page root of another type throws ClassCastException.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; addView below attaches it, and the same view is returned
            // as the page's key object.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_video, container, false);

            // The lookup runs through the activity's findViewById rather than itemView, so it
            // binds the view with this id found in the activity's window.
            videoVideoView = findViewById(R.id.videoVideoView);
            videoVideoView.setVideoPath(imageslist.get(position).getFilePath());
            MediaController mediaController = new MediaController(mContext);
            videoVideoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoVideoView);
            // Only the page at index 0 starts playing when created; other pages are bound but not
            // started.
            if (position == 0) {
                videoVideoView.start();
            }

            container.addView(itemView);

            return itemView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned by instantiateItem for this position.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * The file object is built before the dialog and captured by the OK handler, so the existence
     * check and deletion run only on confirmation.
     */
    public void Delete(String path) {
        File file = new File(path);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Remove Items");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // If the file is already gone, nothing is deleted, the database row stays and
                    // the screen stays open; only the dialog is dismissed.
                    if (file.exists()) {
                        file.delete();
                        // The row key is the text after the last "/", so
                        // ".../Pictures/pkg/abc.mp4" deletes the row for "abc.mp4", the same name
                        // that was prefixed with Path on load.
                        userDatabaseHelper.deleteData(path.substring(path.lastIndexOf("/") + 1));
                        // finish runs before the dismiss below, and the dialog is dismissed on
                        // every path through this handler.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();


            }
        });
        builder.show();
    }

    /**
     * Wraps the file in a content URI from the app's FileProvider and offers it through a system
     * chooser titled "Send"; path must lie in a directory the provider exposes, since
     * getUriForFile throws otherwise.
     */
    public void Share(String path, String caption) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, caption);
        File file = new File(path);
        Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        share.putExtra(Intent.EXTRA_STREAM, videoUri);
        share.putExtra(Intent.EXTRA_TEXT, caption);
        startActivity(Intent.createChooser(share, "Send"));
    }

    /**
     * Overrides the back key with the same ad chain as the back arrow; super.onBackPressed is not
     * called, so closing relies on the finish call in each branch and ad callback.
     */
    @Override
    public void onBackPressed() {
        try {
            // The static FB ad is shared with the back-arrow handler; a null value throws here and
            // the catch below finishes the screen.
            if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                // Ad was loaded, set the ad listener and show the ad
                SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e("msg", "FBInterstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {


                        // Interstitial dismissed callback

                        if (SplashActivity.FBinterstitialAd != null) {
                            // The shown ad is destroyed before the static field is replaced, and
                            // the new ad loads for the next screen.
                            SplashActivity.FBinterstitialAd.destroy();
                        }
                        SplashActivity.FBinterstitialAd = new InterstitialAd(ShowVideo.this, getResources().getString(R.string.FbInterstitialId));
                        SplashActivity.FBinterstitialAd.loadAd();

                        Log.e("msg", "FBInterstitial ad dismissed.");
                        if (videoVideoView != null && videoVideoView.isPlaying()) {
                            videoVideoView.stopPlayback();
                        }
                        finish();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                        // FB failed while showing, so AdMob is tried only if it is already loaded;
                        // otherwise finish runs at once.
                        if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                            SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Code to be executed when an ad finishes loading.
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // Code to be executed when an ad request fails.
                                    Log.e("msg", "AdmobInterstitial ad failed to load: " + errorCode);
                                }

                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when the ad is displayed.
                                    Log.e("msg", "AdmobInterstitial ad displayed.");
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowVideo.this);
                                    // A fresh AdMob interstitial replaces the closed one so the
                                    // shared field holds a loading ad when this screen finishes.
                                    SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    SplashActivity.ADMOBInterstitialAd.loadAd(adRequest);

                                    Log.e("msg", "AdmobInterstitial ad dismissed.");
                                    if (videoVideoView != null && videoVideoView.isPlaying()) {
                                        videoVideoView.stopPlayback();
                                    }
                                    finish();
                                }

                                @Override
                                public void onAdImpression() {
                                    // Code to be executed when an impression is recorded
                                    // for an ad.
                                    super.onAdImpression();
                                    Log.d("msg", "AdmobInterstitial ad impression logged!");
                                }
                            });
                            SplashActivity.ADMOBInterstitialAd.show();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d("msg", "FBInterstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d("msg", "FBInterstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d("msg", "FBInterstitial ad impression logged!");
                    }
                });
                SplashActivity.FBinterstitialAd.show();
            } else if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                // AdMob is the only ready ad here; its onAdClosed refreshes the static field and
                // then finishes.
                SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("msg", "AdmobInterstitial ad failed to load: " + errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                        Log.e("msg", "AdmobInterstitial ad displayed.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.

                        SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowVideo.this);
                        SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        SplashActivity.ADMOBInterstitialAd.loadAd(adRequest);

                        Log.e("msg", "AdmobInterstitial ad dismissed.");
                        if (videoVideoView != null && videoVideoView.isPlaying()) {
                            videoVideoView.stopPlayback();
                        }
                        finish();
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                        super.onAdImpression();
                        Log.d("msg", "AdmobInterstitial ad impression logged!");
                    }
                });
                SplashActivity.ADMOBInterstitialAd.show();
            } else {
                // Interstitial ad was not loaded, reload it and close this screen

                Log.e("msg", "FBInterstitial ad Not Loaded");
                // Rebuilds only the FB ad before closing; no interstitial is shown in this branch.
                if (SplashActivity.FBinterstitialAd != null) {
                    SplashActivity.FBinterstitialAd.destroy();
                }
                SplashActivity.FBinterstitialAd = new InterstitialAd(ShowVideo.this, getResources().getString(R.string.FbInterstitialId));
                SplashActivity.FBinterstitialAd.loadAd();

                if (videoVideoView != null && videoVideoView.isPlaying()) {
                    videoVideoView.stopPlayback();
                }
                finish();
            }
        } catch (Exception ignore) {
            // Whatever the ad calls throw, back still stops playback and leaves the screen.
            if (videoVideoView != null && videoVideoView.isPlaying()) {
                videoVideoView.stopPlayback();
            }
            finish();
        }
    }

    /**
     * Works from any context: the application context keeps the static toast from holding an
     * activity, and cancelling the previous toast keeps rapid calls from queueing.
     */
    public static void showToast(Context context, String msg) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Opens the store app on the package's details page through a market: URI; NO_HISTORY keeps it
     * out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK open it as a separate task.
     */
    public static void openInStore(Context context, String package_name) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {  // Google Play app is not installed, we open the browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
        }
    }
    /**
     * Loads an FB native banner into the NativeAdLayout. On an FB error it falls back to an AdMob
     * BANNER placed in relativeLayout.
     */
    private void LoadBannerAdd(final RelativeLayout relativeLayout, NativeAdLayout native_banner_ad_container) {
        // This local shadows the field of the same name; the field is set only after a successful
        // load.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FbNativeBannerId));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The fallback builds a new AdMob AdView on each FB error and stores it in the
                // public field.
                Log.w("msg", "Fb 250 Failed To Load " + error.getErrorMessage());

                admob_banner250 = new AdView(ShowVideo.this);
                admob_banner250.setAdSize(AdSize.BANNER);
                admob_banner250.setAdUnitId(getResources().getString(R.string.AdmobBannerId));
                AdRequest adRequest = new AdRequest.Builder().build();
                admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // The container is cleared first so only the AdMob banner occupies it
                            // once loaded; a failure while adding it is silently ignored.
                            relativeLayout.removeAllViews();
                            relativeLayout.addView(admob_banner250);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // An AdMob failure is only logged, and the slot is left as it was.
                        Log.w("msg", "Admob 250 Failed To Load " + i);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                admob_banner250.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Confirms the callback is for this request before storing it in the field and
                // rendering it into the NativeAdLayout.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    ShowVideo.this.nativeBannerAd = nativeBannerAd;
                    inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // Loading is asynchronous; the listener above decides what the slot shows when a result
        // arrives.
        nativeBannerAd.loadAd();
    }

    private void inflateNativeBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Clears any earlier view registration before the ad is bound to the newly inflated
        // layout.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand, so this.adView is the inflated
        // LinearLayout itself rather than its parent.
        this.adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(this.adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.adView.findViewById(R.id.ad_choices_container);
        // The options view goes at index 0 of the emptied choices container, so it is that
        // container's only child.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) this.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) this.adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the button take clicks; the icon view is passed separately as the ad
        // icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.adView, nativeAdIconView, clickableViews);
    }
}
