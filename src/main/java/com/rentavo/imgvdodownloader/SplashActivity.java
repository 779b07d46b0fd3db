package com.rentavo.imgvdodownloader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.rentavo.imgvdodownloader.inapp.PreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.ArrayList;

/**
 * Splash screen: when online it preloads one Facebook and one AdMob interstitial, waits
 * SPLASH_DISPLAY_LENGTH, shows whichever ad is ready, then opens MainActivity with any content
 * shared into the app. When offline it offers a tap-to-retry instead.
 */
public class SplashActivity extends AppCompatActivity {
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    public static SharedPreferences sharedPreferences;


    private AsyncHttpClient asyncHttpClient;
    RoundedHorizontalProgressBar animateProgress;
    LinearLayout connection;

    /**
     * Static, so the instance recreated after a dismissal stays reachable once this activity has
     * finished.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static InterstitialAd ADMOBInterstitialAd;
    public static String TAG = "msg";

    String textString = "";
    Uri imageUri;
    ArrayList<String> imageUris;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Both ad SDKs are initialised before the preload calls below create ad objects.
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this);

        animateProgress = findViewById(R.id.progress_bar_1);
        animateProgress.animateProgress(4000, 0, 100);
        connection = findViewById(R.id.connection);

        Check_Internet checkInternet = new Check_Internet();
        //pass the application context here
        if (checkInternet.isNetworkConnected(this)) {

            //Internet is present, Do something

            PreLoadFBIntertistialAds();
            // Both ads start loading before the delayed check is scheduled, so they get the full
            // 3000 ms to become ready.
            PreLoadADMOBIntertistialAds();
            // This only posts a delayed task, which runs after onCreate returns. The shared extras
            // read below are therefore stored before startWithSharedData reads them.
            start_activity();

            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            // A send with no MIME type is ignored. Text must be exactly text/plain, while any
            // image/ subtype counts as an image.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSendText(intent); // Handle text being sent
                } else if (type.startsWith("image/")) {
                    handleSendImage(intent); // Handle single image being sent
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    handleSendMultipleImages(intent); // Handle multiple images being sent
                }
            }

        } else {

            //No Internet present, Do something
            connection.setVisibility(View.VISIBLE);
            animateProgress.setVisibility(View.GONE);

            // Retry restarts the splash with the same intent, so a share that arrived while
            // offline keeps its extras.
            connection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    startActivity(getIntent());
                }
            });

        }

    }

    private void start_activity() {

        // Runs on the main thread after SPLASH_DISPLAY_LENGTH ms (3000), unless the user has left
        // the splash by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                try {
                    // Facebook has priority. AdMob is shown only when the Facebook ad is not
                    // loaded.
                    if (FBinterstitialAd.isAdLoaded()) {

                        // This replaces the logging-only listener from PreLoadFBIntertistialAds,
                        // so that dismissal navigates onward.
                        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e(TAG, "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (FBinterstitialAd != null) {
                                    FBinterstitialAd.destroy();
                                }

                                // A fresh Facebook ad is created and loaded before navigating, so
                                // the static field holds a loading ad for later screens.
                                FBinterstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.FbInterstitialId));
                                FBinterstitialAd.loadAd();
                                // Interstitial dismissed callback
                                Log.e(TAG, "FBInterstitial ad dismissed.");

                                startWithSharedData(MainActivity.class);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e(TAG, "FBInterstitial ad failed to load: " + adError.getErrorMessage());

                                // If Facebook fails after show(), AdMob is tried if it is already
                                // loaded; otherwise MainActivity opens at once.
                                if (ADMOBInterstitialAd.isLoaded()) {
                                    ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
// Code to be executed when an ad finishes loading.
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
// Code to be executed when an ad request fails.
                                            Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                                        }

                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            Log.d(TAG, "AdmobInterstitial ad impression logged!");
// Code to be executed when an impression is recorded
// for an ad.
                                        }

                                        @Override
                                        public void onAdOpened() {
// Code to be executed when an ad opens an overlay that
// covers the screen.
                                            Log.e(TAG, "AdmobInterstitial ad displayed.");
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
// Code to be executed when the user is about to return
// to the app after tapping on an ad.

                                            ADMOBInterstitialAd = new InterstitialAd(SplashActivity.this);
                                            ADMOBInterstitialAd.setAdUnitId(SplashActivity.this.getResources().getString(R.string.AdmobInterstitialId));
                                            ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                            Log.e(TAG, "AdmobInterstitial ad dismissed.");

                                            startWithSharedData(MainActivity.class);
                                        }
                                    });
                                    ADMOBInterstitialAd.show();
                                } else {
                                    startWithSharedData(MainActivity.class);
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
                        });
                        FBinterstitialAd.show();

                    } else if (ADMOBInterstitialAd.isLoaded()) {
                        ADMOBInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
// Code to be executed when an ad finishes loading.

                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
// Code to be executed when an ad request fails.
                                Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
                            }

                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d(TAG, "AdmobInterstitial ad impression logged!");
// Code to be executed when an impression is recorded
// for an ad.
                            }

                            @Override
                            public void onAdOpened() {
// Code to be executed when an ad opens an overlay that
// covers the screen.
                                Log.e(TAG, "AdmobInterstitial ad displayed.");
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
// Code to be executed when the user is about to return
// to the app after tapping on an ad.


                                ADMOBInterstitialAd = new InterstitialAd(SplashActivity.this);
                                ADMOBInterstitialAd.setAdUnitId(SplashActivity.this.getResources().getString(R.string.AdmobInterstitialId));
                                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                Log.e(TAG, "AdmobInterstitial ad dismissed.");

                                startWithSharedData(MainActivity.class);

                            }
                        });
                        ADMOBInterstitialAd.show();

                    } else {

                        // Neither ad is ready. The Facebook ad is rebuilt and reloaded in the
                        // background, and the user goes straight on without waiting.
                        Log.e(TAG, "FBInterstitial ad Not Loaded");
                        if (FBinterstitialAd != null) {
                            FBinterstitialAd.destroy();
                        }

                        FBinterstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.FbInterstitialId));
                        FBinterstitialAd.loadAd();

                        startWithSharedData(MainActivity.class);
                    }

                } catch (Exception ex) {

                    // Any exception from the ad calls still leads to MainActivity, so the splash
                    // does not stay on screen.
                    startWithSharedData(MainActivity.class);

                }

            }

        }, SPLASH_DISPLAY_LENGTH);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes on stop only once ALL_DIALOG_DONE is stored as true. A missing key counts as
        // false.
        if (PreferenceUtils.getBoolean(SplashActivity.this, constants.ALL_DIALOG_DONE, false)) {
            finish();
        }
    }

    /**
     * A null EXTRA_TEXT leaves textString unchanged. An empty string is stored but not forwarded,
     * because startWithSharedData checks the length.
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Update UI to reflect text being shared
            HeartOfApp.setLog("Text String: " + sharedText);
            textString = sharedText;
        }
    }

    void handleSendImage(Intent intent) {
        // This local shadows the field and is copied into it only when it is non-null.
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            // Update UI to reflect image being shared
            HeartOfApp.setLog("Image URI: " + imageUri);
            this.imageUri = imageUri;
        }
    }

    /**
     * URIs are appended as strings to a list created on first use. A null extra leaves the field
     * null, so startWithSharedData then adds no "imageUris".
     */
    void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            if (this.imageUris == null) {
                this.imageUris = new ArrayList<>();
            }
            // Update UI to reflect multiple images being shared
            for (Uri imgUri : imageUris) {
                HeartOfApp.setLog("Image URIs: " + imgUri);
                this.imageUris.add(imgUri.toString());
            }
        }
    }

    /**
     * Each extra is attached only when present: text only if non-empty, the single URI as a
     * Parcelable, and multiple URIs as a string list.
     */
    private void startWithSharedData(Class cls) {
        Intent intent = new Intent(SplashActivity.this, cls);

        if (textString.length() != 0) {
            intent.putExtra("textString", textString);
        }

        if (imageUri != null) {
            intent.putExtra("imageUri", imageUri);
        }

        if (imageUris != null) {
            intent.putStringArrayListExtra("imageUris", imageUris);
        }
        startActivity(intent);
        // Finishing after the start removes the splash from the back stack, so Back in
        // MainActivity does not return here.
        finish();

    }

    public void PreLoadFBIntertistialAds() {
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FbInterstitialId));
        FBinterstitialAd.loadAd();

        // This listener only logs. start_activity swaps in the one that navigates before calling
        // show().
        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

    }


    public void PreLoadADMOBIntertistialAds() {
        ADMOBInterstitialAd = new InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Also only a preload listener, replaced in start_activity before show(). If it is still
        // attached when an ad closes, the same instance is reloaded instead of being replaced.
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
// Code to be executed when an ad finishes loading.

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
// Code to be executed when an ad request fails.
                Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
            }

            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "AdmobInterstitial ad impression logged!");
// Code to be executed when an impression is recorded
// for an ad.
            }

            @Override
            public void onAdOpened() {
// Code to be executed when an ad opens an overlay that
// covers the screen.
                Log.e(TAG, "AdmobInterstitial ad displayed.");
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
// Code to be executed when the user is about to return
// to the app after tapping on an ad.
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                Log.e(TAG, "AdmobInterstitial ad dismissed.");
            }
        });
    }

}
