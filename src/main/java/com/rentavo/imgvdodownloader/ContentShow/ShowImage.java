/*
 * Shows a swipeable full-screen gallery of the saved images that belong to one media id passed in
 * the launching intent, and lets the user delete, share, repost or copy the text of whichever page
 * is on screen. onCreate reads the matching database rows into dataModelTemps, turning each stored
 * file name into a full path, then wires the action buttons and builds the pager last. The pager
 * listener keeps mediaPosition in step with the visible page, and every action button reads its
 * record through that index at click time. Leaving through the back arrow or the back key first
 * tries an interstitial held in SplashActivity, Facebook before AdMob, and finishes the activity
 * once that ad is closed or at once when none is ready. A banner slot is filled the same way: a
 * Facebook native banner first, with an AdMob banner only if that one reports an error.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.chrisbanes.photoview.PhotoView;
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
import com.rentavo.imgvdodownloader.views.LoadingDots;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImage extends AppCompatActivity {
    private ImageView imgbackarrow;
    private String TAG = "msg";
    private ViewPager mViewPager;
    /**
     * Index into dataModelTemps of the page on screen. It starts at 0, so the first record is the
     * target until the pager reports a swipe, and it changes only in onPageSelected.
     */
    int mediaPosition = 0;
    /**
     * Static so showToast can cancel the message it showed last before showing a new one, across
     * every caller of the helper.
     */
    private static Toast toast;
    private ImageView showpicRemove;
    private ImageView showpicShare;
    private ImageView showinstagram;
    private ImageView showrepost;
    private ImageView showcopycaption;
    private ImageView showhashtag;
    private ImageView showcopyall;
    /**
     * Holds the AdMob fallback banner; the Facebook native banner goes into bannerAdConatiner
     * below.
     */
    RelativeLayout bannerAd;
    NativeAdLayout bannerAdConatiner;
    TextView txt_imageNavigation;
    /**
     * Linked to the pager in InitViewpager, so it must be found before that call.
     */
    SpringDotsIndicator spring_dots_indicator;
    /**
     * Stored rows hold only a file name in column 5, and this prefix turns it into a full path.
     * For example, a name "a.jpg" becomes "<external storage>/Pictures/<packageName>/a.jpg".
     * DeleteImage strips this prefix off again, so the two must stay in step.
     */
    String Path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES
            + "/" + MainActivity.packageName
            + "/";
    /**
     * Filled once in onCreate and handed to the pager adapter as the same list object, so adapter
     * pages and button handlers share one set of indexes.
     */
    ArrayList<dataModelTemp> dataModelTemps = new ArrayList<>();
    private CustomPagerAdapter mCustomPagerAdapter;
    UserDatabaseHelper userDatabaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_picture);
        userDatabaseHelper = new UserDatabaseHelper(this);
        findViewById(R.id.img_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra chooses which saved rows are shown; if it is missing, null is what goes to the
        // query.
        String MediaId = getIntent().getStringExtra("MediaId");
        try {
            // Any exception from the query or a column read lands in the catch below, leaving
            // dataModelTemps with whatever rows were added before it, possibly none.
            Cursor cursor = userDatabaseHelper.SearchAllData(MediaId);
            if (cursor.getCount() != 0) {
                // Cursor row order becomes page order in the pager and in the counter text.
                while (cursor.moveToNext()) {
                    // Arguments are read by column position, so the order here must match both the
                    // table's column order and the constructor's parameter order; only column 5 is
                    // changed, by prefixing Path.
                    dataModelTemps.add(new dataModelTemp(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            Path + cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8)
                    ));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerAd = findViewById(R.id.bannerAd);
        bannerAdConatiner = findViewById(R.id.bannerAdConatiner);
        // Both containers are passed in because the ad callbacks fill them later, after onCreate
        // has returned.
        LoadBannerAdd(bannerAd, bannerAdConatiner);
        showpicRemove = findViewById(R.id.showpicRemove);
        showpicShare = findViewById(R.id.showpicShare);
        showinstagram = findViewById(R.id.showinstagram);
        showrepost = findViewById(R.id.showrepost);
        showcopycaption = findViewById(R.id.showcopycaption);
        showhashtag = findViewById(R.id.showhashtag);
        showcopyall = findViewById(R.id.showcopyall);

        imgbackarrow = findViewById(R.id.img_back_arrow);
        // Leaving through the arrow shows at most one interstitial and finishes the activity when
        // that ad closes, or at once when none is ready; onBackPressed repeats the same steps, so
        // the two must be changed together.
        imgbackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // FBinterstitialAd is static state shared through SplashActivity; if it is
                    // null, the NullPointerException lands in the catch below and the screen
                    // simply closes.
                    if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                        // The listener is set just before show so that this screen's callbacks
                        // decide what happens on dismiss, whichever screen set a listener before.
                        SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e(TAG, "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                                // If the Facebook ad reports an error, the AdMob ad is shown
                                // instead when it is ready, and the activity then closes only when
                                // that AdMob ad is closed. Otherwise it closes at once.
                                if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                                    SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            Log.e(TAG, "AdmobInterstitial ad displayed.");
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            // An AdMob interstitial can be shown once only, so a
                                            // fresh one is built and starts loading before finish,
                                            // leaving an ad in the shared field for the next
                                            // screen.
                                            SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowImage.this);
                                            SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                            SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                            Log.e(TAG, "AdmobInterstitial ad dismissed.");
                                            finish();
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            // Code to be executed when the ad impression is recorded.
                                            Log.d(TAG, "AdmobInterstitial ad impression logged!");
                                        }
                                    });
                                    // finish is not called here; the activity closes from
                                    // onAdClosed once the user dismisses the ad.
                                    SplashActivity.ADMOBInterstitialAd.show();
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(TAG, "FBInterstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(TAG, "FBInterstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(TAG, "FBInterstitial ad impression logged!");
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                                Log.e(TAG, "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                if (SplashActivity.FBinterstitialAd != null) {
                                    // A Facebook interstitial is single-use, so the shown one is
                                    // destroyed and replaced with a new instance under the same
                                    // unit id, which starts loading before this screen closes.
                                    SplashActivity.FBinterstitialAd.destroy();
                                }
                                SplashActivity.FBinterstitialAd = new InterstitialAd(ShowImage.this, getResources().getString(R.string.FbInterstitialId));
                                SplashActivity.FBinterstitialAd.loadAd();
                                Log.e(TAG, "FBInterstitial ad dismissed.");
                                finish();

                            }
                        });
                        SplashActivity.FBinterstitialAd.show();
                    } else {
                        // Reached when the Facebook ad is not ready; AdMob is tried second.
                        if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                            SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                                }

                                @Override
                                public void onAdOpened() {
                                    Log.e(TAG, "AdmobInterstitial ad displayed.");
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowImage.this);
                                    SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                    SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    Log.e(TAG, "AdmobInterstitial ad dismissed.");
                                    finish();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    // Code to be executed when the ad impression is recorded.
                                    Log.d(TAG, "AdmobInterstitial ad impression logged!");
                                }
                            });
                            SplashActivity.ADMOBInterstitialAd.show();
                        } else {
                            // No ad is ready: the Facebook ad is rebuilt and starts loading so a
                            // later exit may find one, and the activity closes without waiting for
                            // that load.
                            Log.e(TAG, "FBInterstitial ad Not Loaded");
                            if (SplashActivity.FBinterstitialAd != null) {
                                SplashActivity.FBinterstitialAd.destroy();
                            }
                            SplashActivity.FBinterstitialAd = new InterstitialAd(ShowImage.this, getResources().getString(R.string.FbInterstitialId));
                            SplashActivity.FBinterstitialAd.loadAd();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the ad path, such as a null shared ad, still closes the
                    // screen, so pressing the arrow still leaves.
                    finish();
                }
            }
        });
        // The action buttons get click handlers only when at least one record loaded, so none of
        // the get(mediaPosition) calls below runs on an empty list.
        if (dataModelTemps.size() != 0) {
            showpicRemove.setOnClickListener(view -> {
                // mediaPosition is read at click time, not when the handler is set, so the action
                // follows the page now on screen.
                DeleteImage(dataModelTemps.get(mediaPosition).getFilePath());
            });
            showpicShare.setOnClickListener(view -> {
                // The caption travels with the image as text; the file path becomes a content URI
                // inside ShareImage.
                ShareImage(dataModelTemps.get(mediaPosition).getFilePath(), dataModelTemps.get(mediaPosition).getCaption());
            });
            showcopyall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("imagecaption", "Name: " + dataModelTemps.get(mediaPosition).getName() + " Hashtag: " + dataModelTemps.get(mediaPosition).getCaption() + " Location: " + dataModelTemps.get(mediaPosition).getLocation()));
                        Toast.makeText(ShowImage.this, "Copy All Data", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            showhashtag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("imagecaption", " Hashtag: " + dataModelTemps.get(mediaPosition).getCaption()));
                        Toast.makeText(ShowImage.this, "copy #Hashtag", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            showcopycaption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("imagecaption", dataModelTemps.get(mediaPosition).getCaption()));
                        Toast.makeText(ShowImage.this, "Copy Caption", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            showrepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The send intent is tied to the com.instagram.android package, so when
                        // that app is not installed startActivity throws and the exception is only
                        // logged, with no store prompt as the launch button has.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths the provider with authority packageName.fileprovider exposes;
                        // the catch below takes that case too.
                        Uri uri = FileProvider.getUriForFile(ShowImage.this, getPackageName() + ".fileprovider", new File(dataModelTemps.get(mediaPosition).getFilePath()));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, dataModelTemps.get(mediaPosition).getCaption());
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HeartOfApp.setLog(e.getMessage());
                    }
                }
            });
            showinstagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, and starting a null intent throws, which is what routes
                        // control to the install prompt in the catch.
                        startActivity(getPackageManager()
                                .getLaunchIntentForPackage("com.instagram.android"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(ShowImage.this, "Install Instagram first");
                        openInStore(ShowImage.this, "com.instagram.android");
                    }
                }
            });
        }
        // InitViewpager runs last because it needs this indicator and a filled data list.
        spring_dots_indicator = findViewById(R.id.spring_dots_indicator);
        InitViewpager();
    }

    /**
     * Sets the page counter, builds the adapter over dataModelTemps and links the dots indicator;
     * the page listener then keeps mediaPosition and the counter in step while the user swipes.
     */
    private void InitViewpager() {
        txt_imageNavigation = findViewById(R.id.txt_imageNavigation);
        // The counter is 1-based: with 3 records and mediaPosition 0 it reads "1/3", and with no
        // records it reads "1/0".
        int mediacount = mediaPosition + 1;
        int total = dataModelTemps.size();
        txt_imageNavigation.setText(mediacount + "/" + total);
        mCustomPagerAdapter = new CustomPagerAdapter(this, dataModelTemps);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // Called after setAdapter so the indicator can read the page count from the pager.
        spring_dots_indicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is where mediaPosition changes on a swipe, and every button handler reads
                // it, so one swipe retargets all actions at once.
                mediaPosition = position;
                int mediacount = mediaPosition + 1;
                int total = dataModelTemps.size();
                txt_imageNavigation.setText(mediacount + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Asks for confirmation, then on OK deletes the file and the database row keyed by its bare
     * name, and closes the screen. The key is everything after the last slash, so
     * ".../Pictures/pkg/a.jpg" gives "a.jpg", the same name column 5 held before Path was
     * prepended in onCreate.
     */
    public void DeleteImage(String filePath) {
        File file = new File(filePath);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShowImage.this);
        alertDialog.setTitle("Remove Items");
        alertDialog.setMessage("Are you sure?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // If the file is already gone, neither the file nor the row is removed and the
                    // screen stays open; the dialog is still dismissed below.
                    if (file.exists()) {
                        file.delete();
                        // The row is removed by file name, so any other row holding the same name
                        // is matched by the same key.
                        userDatabaseHelper.deleteData(filePath.substring(filePath.lastIndexOf("/") + 1));
                        // dataModelTemps itself is not changed here; closing the activity on the
                        // next line is what takes the removed page out of view.
                        mCustomPagerAdapter.notifyDataSetChanged();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every OK path, including after an exception is caught.
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the system chooser for any app that takes an image with text, passing the file as a
     * content URI through the app's FileProvider and the caption as EXTRA_TEXT.
     */
    public void ShareImage(String filePath, String caption) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "image");
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider exposes.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                ShowImage.this,
                getPackageName() + ".fileprovider",
                new File(filePath)));
        share.putExtra(Intent.EXTRA_TEXT, caption);
        startActivity(Intent.createChooser(share, "Send"));
    }

    /**
     * Static so any context can use it; it cancels the previous toast made through it and builds
     * the new one on the application context, so the toast keeps no reference to the calling
     * activity.
     */
    public static void showToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Tries the store app through the market scheme first and falls back to the web store page
     * only when no activity handles that scheme.
     */
    public static void openInStore(Context context, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it;
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This fallback is not wrapped, so if no activity can open the web page either,
            // ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Assigned only when onAdLoaded accepts the loaded ad; the same-named local in LoadBannerAdd
     * is a different variable.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    /**
     * Created only when the Facebook native banner reports an error.
     */
    public AdView admob_banner250;

    /**
     * Starts loading a Facebook native banner for native_banner_ad_container and, if it errors,
     * requests an AdMob banner and places it in ad_Container instead; both callbacks arrive later,
     * after onCreate returns.
     */
    private void LoadBannerAdd(RelativeLayout ad_Container, NativeAdLayout native_banner_ad_container) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FbNativeBannerId));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook ad fails
                Log.w(TAG, "Fb 250 Failed To Load " + adError.getErrorMessage());
                // The AdMob banner is built inside the error callback, so a successful Facebook
                // load never creates it.
                admob_banner250 = new AdView(ShowImage.this);
                admob_banner250.setAdSize(AdSize.BANNER);
                admob_banner250.setAdUnitId(getResources().getString(R.string.AdmobBannerId));
                AdRequest adRequest = new AdRequest.Builder().build();
                admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // The container is cleared before adding, so a second load does not
                            // stack banners; any failure here is ignored and leaves the slot
                            // empty.
                            ad_Container.removeAllViews();
                            ad_Container.addView(admob_banner250);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.w(TAG, "Admob 250 Failed To Load " + errorCode);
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
                    public void onAdClosed() {
                        super.onAdClosed();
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
                // Callbacks for any ad other than the one created above are ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Stores the loaded ad in the field so it outlives this method's local variable.
                ShowImage.this.nativeBannerAd = nativeBannerAd;
                inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    private void inflateNativeBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout native_banner_ad_container) {
        // Detaches any earlier view registration before this ad is bound to freshly inflated
        // views.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and added by hand on the next line, so adView is the
        // banner root rather than the container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, native_banner_ad_container, false);
        native_banner_ad_container.addView(adView);

        // Add the AdOptions icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad options view is placed first in its slot after the slot is cleared, so repeated
        // inflation keeps a single one.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, native_banner_ad_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed on its own to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Mirrors the back-arrow handler and never calls super, so the activity closes only through
     * the finish calls in the ad callbacks, the no-ad branch or the catch.
     */
    @Override
    public void onBackPressed() {
        try {

            // A null shared ad throws here and ends in the catch, which closes the screen.
            if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e(TAG, "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                        // The Facebook ad reported an error, so AdMob is used if ready; otherwise
                        // the screen closes at once.
                        if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                            SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                                }

                                @Override
                                public void onAdOpened() {
                                    Log.e(TAG, "AdmobInterstitial ad displayed.");
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    // Replaces the used AdMob interstitial with a new one that
                                    // starts loading before this screen closes.
                                    SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowImage.this);
                                    SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                    SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    Log.e(TAG, "AdmobInterstitial ad dismissed.");
                                    finish();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    // Code to be executed when the ad impression is recorded.
                                    Log.d(TAG, "AdmobInterstitial ad impression logged!");
                                }
                            });
                            // The activity stays open until onAdClosed calls finish.
                            SplashActivity.ADMOBInterstitialAd.show();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(TAG, "FBInterstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "FBInterstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "FBInterstitial ad impression logged!");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e(TAG, "FBInterstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (SplashActivity.FBinterstitialAd != null) {
                            SplashActivity.FBinterstitialAd.destroy();
                        }
                        // Replaces the destroyed Facebook ad with a new one that starts loading,
                        // then closes the screen.
                        SplashActivity.FBinterstitialAd = new InterstitialAd(ShowImage.this, getResources().getString(R.string.FbInterstitialId));
                        SplashActivity.FBinterstitialAd.loadAd();
                        Log.e(TAG, "FBInterstitial ad dismissed.");
                        finish();
                    }
                });
                SplashActivity.FBinterstitialAd.show();
            } else {
                // Reached when the Facebook ad is not ready; AdMob is tried second.
                if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                    SplashActivity.ADMOBInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                        }

                        @Override
                        public void onAdOpened() {
                            Log.e(TAG, "AdmobInterstitial ad displayed.");
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(ShowImage.this);
                            SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                            SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Log.e(TAG, "AdmobInterstitial ad dismissed.");
                            finish();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            // Code to be executed when the ad impression is recorded.
                            Log.d(TAG, "AdmobInterstitial ad impression logged!");
                        }
                    });
                    SplashActivity.ADMOBInterstitialAd.show();
                } else {
                    // No ad is ready: the Facebook ad is rebuilt and starts loading for a later
                    // exit, and the activity closes without waiting.
                    Log.e(TAG, "FBInterstitial ad Not Loaded");
                    if (SplashActivity.FBinterstitialAd != null) {
                        SplashActivity.FBinterstitialAd.destroy();
                    }
                    SplashActivity.FBinterstitialAd = new InterstitialAd(ShowImage.this, getResources().getString(R.string.FbInterstitialId));
                    SplashActivity.FBinterstitialAd.loadAd();
                    finish();
                }
            }
        } catch (Exception e) {
            // Any failure in the ad path still closes the screen, so the back key still leaves.
            finish();
        }
    }

    /**
     * Pages over the same list as the activity, one pager_item view per position, each loading its
     * file path into a zoomable PhotoView; the page count follows the list size.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<dataModelTemp> imageslist;

        public CustomPagerAdapter(Context context, ArrayList<dataModelTemp> imagelist) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageslist = imagelist;
        }

        @Override
        public int getCount() {
            return imageslist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view as its key, so page identity is a plain
            // reference check; the cast requires pager_item's root to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated with attachToRoot false and added to the container below, since a
            // PagerAdapter must add the page view itself.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final LoadingDots picture_dots = itemView.findViewById(R.id.picture_dots);
            final PhotoView pictureImage = itemView.findViewById(R.id.pictureImage);

            // Glide loads by file path; the request is tied to mContext, so it follows that
            // activity's lifecycle.
            Glide.with(mContext)
                    .load(imageslist.get(position).getFilePath())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            picture_dots.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(pictureImage);
            container.addView(itemView);

            // The returned view doubles as the key that isViewFromObject and destroyItem receive.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position, with the same
            // RelativeLayout cast.
            container.removeView((RelativeLayout) object);
        }
    }
}
