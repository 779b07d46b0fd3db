/*
 * Shows the privacy policy page in a full-screen WebView, with a progress dialog that stays up
 * until a page finishes loading. The on-screen back arrow and the system back press both run the
 * same ad logic. If the Facebook interstitial is loaded it is shown. Otherwise a loaded AdMob
 * interstitial is shown. Otherwise MainActivity opens straight away. The interstitials are static
 * fields on SplashActivity that other screens share. After an ad closes, this screen replaces the
 * used instance with a new one and starts it loading, so the next screen finds a fresh ad, and
 * then MainActivity starts.
 */
package com.rentavo.imgvdodownloader;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class PrivacyPolicyActivity extends AppCompatActivity {

    ImageView img_back_arrow;
    /**
     * Log tag used only by the WebView client's info messages; the ad callbacks log under "msg"
     * instead.
     */
    private static final String tag = "Main";
    /**
     * Created already showing in onCreate before any page load begins; it is dismissed by
     * onPageFinished or by onDestroy.
     */
    private ProgressDialog probar;
    WebView view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_privacy_policy);

        view = findViewById(R.id.webView);
        img_back_arrow = findViewById(R.id.img_back_arrow);

        // JavaScript is turned on so that any scripts on the policy page can run inside the
        // WebView.
        view.getSettings().setJavaScriptEnabled(true);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // ProgressDialog.show returns a dialog that is already visible. It is assigned before
        // loadUrl runs, so onPageFinished finds probar set when it checks it.
        probar = ProgressDialog.show(this, "Privacy Policy","Loading...");

        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(tag, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(tag, "Finished loading URL: " +url);
                if (probar.isShowing()) {
                    probar.dismiss();
                }
            }
        });

        // Loading starts only after the client is installed, so the first page's finish callback
        // reaches the dialog.
        view.loadUrl("https://policy-host.example/2020/03/privacy-policy.html");
        // The back arrow runs the same three-way ad choice as onBackPressed. Each branch ends by
        // starting MainActivity, either at once or from an ad's close or error callback.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Facebook is checked first. The AdMob ad is considered only when the Facebook
                    // ad is not loaded, and it is never shown after a Facebook ad that displayed
                    // normally.
                    if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                        // The listener is set before show(), so this screen's close and error
                        // callbacks handle the move to MainActivity. Navigation waits for those
                        // callbacks instead of running right after show().
                        SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("msg", "FBInterstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                if (SplashActivity.FBinterstitialAd != null) {
                                    SplashActivity.FBinterstitialAd.destroy();
                                }
                                // The new ad is tied to this activity as its context and is stored
                                // in the shared static field, so other screens see the
                                // replacement.
                                SplashActivity.FBinterstitialAd = new com.facebook.ads.InterstitialAd(PrivacyPolicyActivity.this, getResources().getString(R.string.FbInterstitialId));
                                SplashActivity.FBinterstitialAd.loadAd();
                                Log.e("msg", "FBInterstitial ad dismissed.");
                                Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                                startActivity(setIntent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                                // If Facebook fails after show() was called, AdMob is tried in its
                                // place when it has already finished loading, or else MainActivity
                                // opens at once.
                                if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                                    // This listener replaces any listener already set on the
                                    // shared AdMob ad, so the close callback below leads to
                                    // MainActivity from this screen.
                                    SplashActivity.ADMOBInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                                            SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(PrivacyPolicyActivity.this);
                                            SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                            SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                            Log.e("msg", "AdmobInterstitial ad dismissed.");
                                            Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                                            startActivity(setIntent);
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdClicked() {
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            Log.d("msg", "AdmobInterstitial ad impression logged!");
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }
                                    });
                                    // The ad is shown only after its listener is attached, so
                                    // closing the ad leads to MainActivity.
                                    SplashActivity.ADMOBInterstitialAd.show();
                                } else {
                                    // Neither ad can stand in for the failed Facebook ad, so the
                                    // user goes on at once without an ad.
                                    startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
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
                        // show() returns right away. The user stays on this screen until the ad's
                        // dismiss or error callback starts MainActivity.
                        SplashActivity.FBinterstitialAd.show();
                    } else if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                        SplashActivity.ADMOBInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                                SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(PrivacyPolicyActivity.this);
                                SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                Log.e("msg", "AdmobInterstitial ad dismissed.");
                                Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                                startActivity(setIntent);
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("msg", "AdmobInterstitial ad impression logged!");
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                        // Closing this ad leads to MainActivity through onAdClosed above.
                        SplashActivity.ADMOBInterstitialAd.show();
                    } else {
                        // Neither ad is ready. The Facebook ad is rebuilt and starts loading so a
                        // later screen may find it ready. The AdMob ad is left as it is, and
                        // MainActivity opens with no ad.
                        Log.e("msg", "FBInterstitial ad Not Loaded");
                        // The null check lets this branch run even when the shared Facebook field
                        // was never set.
                        if (SplashActivity.FBinterstitialAd != null) {
                            SplashActivity.FBinterstitialAd.destroy();
                        }
                        SplashActivity.FBinterstitialAd = new com.facebook.ads.InterstitialAd(PrivacyPolicyActivity.this, getResources().getString(R.string.FbInterstitialId));
                        SplashActivity.FBinterstitialAd.loadAd();
                        Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                        startActivity(setIntent);
                    }
                }
                catch (Exception ex)
                {
                    Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                    startActivity(setIntent);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Only the superclass runs here; this screen keeps no state that needs saving or releasing
        // on stop.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog open; it closes with the screen.
        probar.dismiss();
        // The dialog is dismissed before the superclass call, while the activity's window still
        // exists.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Calling isAdLoaded on a null shared field throws here, and the catch at the end
            // sends the user to MainActivity.
            if (SplashActivity.FBinterstitialAd.isAdLoaded()) {
                SplashActivity.FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e("msg", "FBInterstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (SplashActivity.FBinterstitialAd != null) {
                            SplashActivity.FBinterstitialAd.destroy();
                        }
                        // The id is read into a local variable but has the same value as the
                        // inline resource lookups used elsewhere in this class.
                        String FB_Interestitial_ID = getResources().getString(R.string.FbInterstitialId);
                        SplashActivity.FBinterstitialAd = new com.facebook.ads.InterstitialAd(PrivacyPolicyActivity.this, FB_Interestitial_ID);
                        SplashActivity.FBinterstitialAd.loadAd();
                        Log.e("msg", "FBInterstitial ad dismissed.");
                        Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                        startActivity(setIntent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("msg", "FBInterstitial ad failed to load: " + adError.getErrorMessage());
                        // The AdMob fallback is used only if it is already loaded. In that case
                        // MainActivity starts from its onAdClosed, otherwise at once.
                        if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                            // This AdMob listener mirrors the one on the back-arrow path. Only
                            // onAdClosed navigates; the other callbacks log or do nothing.
                            SplashActivity.ADMOBInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                                    SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(PrivacyPolicyActivity.this);
                                    SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                                    SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    Log.e("msg", "AdmobInterstitial ad dismissed.");
                                    Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                                    startActivity(setIntent);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.d("msg", "AdmobInterstitial ad impression logged!");
                                }

                                @Override
                                public void onAdLoaded() {
                                }
                            });
                            // The ad is shown after its listener is in place, so closing it
                            // reaches onAdClosed above.
                            SplashActivity.ADMOBInterstitialAd.show();
                        } else {
                            // No AdMob ad is ready to replace the failed Facebook ad, so
                            // MainActivity opens at once.
                            startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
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
                // Navigation happens later, from the dismiss or error callback of the listener set
                // just above.
                SplashActivity.FBinterstitialAd.show();
            } else if (SplashActivity.ADMOBInterstitialAd.isLoaded()) {
                SplashActivity.ADMOBInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                        SplashActivity.ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(PrivacyPolicyActivity.this);
                        SplashActivity.ADMOBInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobInterstitialId));
                        SplashActivity.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Log.e("msg", "AdmobInterstitial ad dismissed.");
                        Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                        startActivity(setIntent);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("msg", "AdmobInterstitial ad impression logged!");
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                SplashActivity.ADMOBInterstitialAd.show();
            } else {
                // With no ad ready, the Facebook ad is recreated and begins loading for later
                // screens, and MainActivity starts at once. The AdMob field is not touched on this
                // path.
                Log.e("msg", "FBInterstitial ad Not Loaded");
                if (SplashActivity.FBinterstitialAd != null) {
                    SplashActivity.FBinterstitialAd.destroy();
                }
                SplashActivity.FBinterstitialAd = new com.facebook.ads.InterstitialAd(PrivacyPolicyActivity.this, getResources().getString(R.string.FbInterstitialId));
                SplashActivity.FBinterstitialAd.loadAd();
                Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                startActivity(setIntent);
            }
        }
        catch (Exception ex)
        {
            Intent setIntent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
            startActivity(setIntent);
        }
    }
}
