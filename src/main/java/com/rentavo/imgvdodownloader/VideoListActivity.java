/*
 * Shows the media rows stored in the local database for one MediaId, taken from the launching
 * intent, as a two-column grid, and puts an interstitial ad in front of leaving the screen.
 * onCreate wires the views, the banner ad and the back and home buttons, then reads MediaId.
 * onResume runs after it and on every return to the screen; it re-queries the database and
 * rebuilds the adapter. Both buttons use interstitials held in static fields of SplashActivity,
 * trying Facebook first, then AdMob, and start MainActivity once the ad closes or when neither is
 * ready. The banner tries a Facebook native banner and falls back to an AdMob banner on error.
 */
package com.rentavo.imgvdodownloader;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentavo.imgvdodownloader.adapters.VideoListAdapter;
import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;
import com.rentavo.imgvdodownloader.models.dataModelTemp;

import java.util.ArrayList;
import java.util.List;

import static com.rentavo.imgvdodownloader.SplashActivity.ADMOBInterstitialAd;
import static com.rentavo.imgvdodownloader.SplashActivity.FBinterstitialAd;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Built once when the activity is created, from the external-storage root. Each row's
     * column 5 is appended to it, so that column must be a bare file name.
     */
    String Path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + MainActivity.packageName + "/";

    /**
     * Made visible by onResume when the query returns no rows.
     */
    TextView txt_no_data;
    /**
     * Two-column grid whose adapter and layout manager are replaced on every onResume.
     */
    RecyclerView rc_video_list;

    VideoListAdapter videoListAdapter;
    /**
     * The same list instance is reused across resumes: onResume clears and refills it, and each
     * new VideoListAdapter is handed this list.
     */
    ArrayList<dataModelTemp> dataModelTemps = new ArrayList<>();

    private UserDatabaseHelper userDatabaseHelper;
    /**
     * Overwritten at the end of onCreate from the intent's "MediaId" extra, which is null if the
     * intent carries none; onResume passes it to the database search.
     */
    private String MediaId = "";

    /**
     * Holder for the AdMob fallback banner, filled only once that banner has loaded.
     */
    RelativeLayout bannerAd;

    /**
     * Container that receives the inflated Facebook native banner layout.
     */
    NativeAdLayout bannerAdConatiner;

    /**
     * Set only when the Facebook native banner loads, so the activity keeps a reference to the ad
     * whose views were registered.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Root of the inflated native banner layout, replaced each time inflateNativeBannerAd runs.
     */
    private LinearLayout adView;
    /**
     * Created only on the Facebook error path, so it stays null while the native banner succeeds.
     */
    public AdView admob_banner250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set; together with the fullscreen flag this hides both the title and the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);
        txt_no_data = findViewById(R.id.txt_no_data);
        rc_video_list = findViewById(R.id.rc_video_list);
        // Created here so that it exists before onResume, which runs after onCreate, queries it.
        userDatabaseHelper = new UserDatabaseHelper(VideoListActivity.this);

        ImageView img_back_arrow = findViewById(R.id.img_back_arrow);
        // Back arrow: each branch below ends by starting MainActivity, either at once or from the
        // callback of the ad that was shown.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Facebook is preferred; the listener is attached only after the loaded check,
                    // so navigation happens in onInterstitialDismissed or onError and not in this
                    // handler.
                    if (FBinterstitialAd.isAdLoaded()) {
                        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e("msg", "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (FBinterstitialAd != null) {
                                    // The shown ad is destroyed and replaced by a freshly loading
                                    // one in the shared SplashActivity field, so the next screen
                                    // that checks isAdLoaded sees a new ad.
                                    FBinterstitialAd.destroy();

                                }

                                FBinterstitialAd = new com.facebook.ads.InterstitialAd(VideoListActivity.this, getResources().getString(R.string.FbInterstitialId));
                                FBinterstitialAd.loadAd();

                                Log.e("msg", "FBInterstitial ad dismissed.");
                                // Navigation waits until the user has dismissed the ad.
                                Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                                // Reached on a Facebook error after show(); an already-loaded
                                // AdMob interstitial is shown in its place, or else MainActivity
                                // opens at once.
                                if (ADMOBInterstitialAd.isLoaded()) {

                                    ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            Log.e("msg", "AdmobInterstitial ad failed to load: " + i);
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            Log.e("msg", "AdmobInterstitial ad displayed.");
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            // Same pattern for AdMob: a new InterstitialAd gets
                                            // the unit id and starts loading into the shared field
                                            // before MainActivity opens.
                                            ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(VideoListActivity.this);
                                            ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                            ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                            Log.e("msg", "AdmobInterstitial ad dismissed.");
                                            Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            Log.d("msg", "AdmobInterstitial ad impression logged!");
                                        }
                                    });
                                    // The listener is set before show() so that closing this ad
                                    // triggers the reload and the navigation in onAdClosed.
                                    ADMOBInterstitialAd.show();
                                } else {
                                    // No AdMob ad is ready either, so MainActivity opens directly
                                    // and the button still leaves the screen.
                                    startActivity(new Intent(VideoListActivity.this, MainActivity.class));
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("msg", "FBInterstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d("msg", "FBInterstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d("msg", "FBInterstitial ad impression logged!");
                            }
                        });
                        // show() is called only after the listener is in place; the click handler
                        // then returns and navigation follows from the callbacks.
                        FBinterstitialAd.show();
                    } else if (ADMOBInterstitialAd.isLoaded()) {

                        // Second choice, reached only when Facebook has nothing loaded.
                        ADMOBInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                Log.e("msg", "AdmobInterstitial ad failed to load: " + i);
                            }

                            @Override
                            public void onAdOpened() {
                                Log.e("msg", "AdmobInterstitial ad displayed.");
                            }

                            @Override
                            public void onAdClosed() {
                                ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(VideoListActivity.this);
                                ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                Log.e("msg", "AdmobInterstitial ad dismissed.");
                                Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("msg", "AdmobInterstitial ad impression logged!");
                            }
                        });
                        ADMOBInterstitialAd.show();
                    } else {
                        // Neither network has an ad: a new Facebook load is started for later
                        // screens and MainActivity opens without delay.
                        Log.e("msg", "FBInterstitial ad Not Loaded");
                        if (FBinterstitialAd != null) {
                            FBinterstitialAd.destroy();

                        }

                        FBinterstitialAd = new com.facebook.ads.InterstitialAd(VideoListActivity.this, getResources().getString(R.string.FbInterstitialId));
                        FBinterstitialAd.loadAd();

                        Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception during the ad checks, such as a NullPointerException when a
                    // shared SplashActivity field is still null, falls through to plain
                    // navigation.
                    Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                    startActivity(intent);
                }


            }
        });

        //Banner Ad
        bannerAd = findViewById(R.id.bannerAd);

        bannerAdConatiner = findViewById(R.id.bannerAdConatiner);
        // Starts the banner request at once; the Facebook result decides which of the two
        // containers gets filled.
        LoadBannerAdd(bannerAd, bannerAdConatiner);
        //Banner Ad

        ImageView img_home = findViewById(R.id.img_home);
        // Home icon: the same ad-then-MainActivity flow as the back arrow.
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same order as the back arrow: Facebook, then AdMob, then no ad.
                    if (FBinterstitialAd.isAdLoaded()) {
                        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e("msg", "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (FBinterstitialAd != null) {
                                    FBinterstitialAd.destroy();

                                }

                                FBinterstitialAd = new com.facebook.ads.InterstitialAd(VideoListActivity.this, getResources().getString(R.string.FbInterstitialId));
                                FBinterstitialAd.loadAd();

                                Log.e("msg", "FBInterstitial ad dismissed.");

                                Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                                // Facebook failed after show(), so a loaded AdMob ad is tried
                                // before falling back to opening MainActivity directly.
                                if (ADMOBInterstitialAd.isLoaded()) {

                                    ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            Log.e("msg", "AdmobInterstitial ad failed to load: " + i);
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            Log.e("msg", "AdmobInterstitial ad displayed.");
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(VideoListActivity.this);
                                            ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                            ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                            Log.e("msg", "AdmobInterstitial ad dismissed.");
                                            Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            Log.d("msg", "AdmobInterstitial ad impression logged!");
                                        }
                                    });
                                    ADMOBInterstitialAd.show();
                                } else {
                                    startActivity(new Intent(VideoListActivity.this, MainActivity.class));
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("msg", "FBInterstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d("msg", "FBInterstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d("msg", "FBInterstitial ad impression logged!");
                            }
                        });
                        FBinterstitialAd.show();
                    } else if (ADMOBInterstitialAd.isLoaded()) {

                        ADMOBInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                Log.e("msg", "AdmobInterstitial ad failed to load: " + i);
                            }

                            @Override
                            public void onAdOpened() {
                                Log.e("msg", "AdmobInterstitial ad displayed.");
                            }

                            @Override
                            public void onAdClosed() {
                                ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(VideoListActivity.this);
                                ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                Log.e("msg", "AdmobInterstitial ad dismissed.");
                                Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("msg", "AdmobInterstitial ad impression logged!");
                            }
                        });
                        ADMOBInterstitialAd.show();
                    } else {
                        Log.e("msg", "FBInterstitial ad Not Loaded");
                        if (FBinterstitialAd != null) {
                            FBinterstitialAd.destroy();

                        }

                        FBinterstitialAd = new com.facebook.ads.InterstitialAd(VideoListActivity.this, getResources().getString(R.string.FbInterstitialId));
                        FBinterstitialAd.loadAd();


                        Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(VideoListActivity.this, MainActivity.class);
                    startActivity(intent);
                }


            }
        });


        // Read last in onCreate; onResume follows onCreate in the lifecycle, so the first query
        // already sees this value.
        MediaId = getIntent().getStringExtra("MediaId");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared first because onResume runs on every return to the screen; without it, each
        // resume would append another copy of every row.
        dataModelTemps.clear();

        try {
            // Columns 0 to 8 are read by position below, so the query's column order must match
            // the argument order of the dataModelTemp constructor.
            Cursor cursor = userDatabaseHelper.SearchAllData(MediaId);

            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Column 5 is joined onto Path: a value of clip.mp4 becomes Path followed by
                    // clip.mp4, a file inside the app's folder under Pictures.
                    dataModelTemps.add(new dataModelTemp(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), Path + cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
                }
            } else {
                // An empty result only reveals the no-data text; the grid below is still built,
                // over the empty list.
                txt_no_data.setVisibility(View.VISIBLE);
            }
            cursor.close();
        } catch (Exception e) {
            // A failing query is only logged and leaves the list as cleared above, so the grid
            // shows nothing.
            e.printStackTrace();
        }
        // The old adapter is detached and a new one built over the refilled list, so the grid
        // redraws from scratch on each resume.
        rc_video_list.setAdapter(null);
        videoListAdapter = new VideoListAdapter(VideoListActivity.this, dataModelTemps);
        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(VideoListActivity.this, 2);
        rc_video_list.setLayoutManager(gridLayoutManager);
        rc_video_list.setItemAnimator(new DefaultItemAnimator());
        rc_video_list.setAdapter(videoListAdapter);
    }

    private void LoadBannerAdd(final RelativeLayout relativeLayout, final NativeAdLayout native_banner_ad_container) {
        // Local reference that the listener compares against, so callbacks for any other ad are
        // ignored.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FbNativeBannerId));

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // On any Facebook failure an AdMob banner is built in code; it enters the layout only
            // in onAdLoaded, so a failed AdMob load leaves the holder unchanged.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner
                Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());

                admob_banner250 = new AdView(VideoListActivity.this);
                admob_banner250.setAdSize(AdSize.BANNER);
                admob_banner250.setAdUnitId(getResources().getString(R.string.AdmobBannerId));

                final AdRequest adRequest = new AdRequest.Builder().build();
                admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Clearing first detaches the banner from an earlier load, since
                            // adding a view that already has a parent throws; any exception here
                            // is swallowed.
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
                // Native ad is loaded and ready to be displayed
                // Ignore an ad that is not the one requested here
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                VideoListActivity.this.nativeBannerAd = nativeBannerAd;
                // The field assignment just above keeps the loaded ad referenced by the activity,
                // and its views are then built in the given container.
                inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the native banner view from the ad's text fields and registers it for clicks; only
     * onAdLoaded calls it, and only for the ad requested in LoadBannerAdd.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout native_banner_ad_container) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(VideoListActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, native_banner_ad_container, false);
        // Inflated with attachToRoot false and then added explicitly, so the result is the
        // LinearLayout root itself rather than the container.
        native_banner_ad_container.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes at index 0 of its container, which is cleared first so it holds
        // only one such view.
        AdOptionsView adOptionsView = new AdOptionsView(VideoListActivity.this, nativeBannerAd, native_banner_ad_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are clickable; the icon is passed separately as the ad's
        // icon view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIcon, clickableViews);
    }

}
