/*
 * Opens the privacy policy from the main screen and checks the address its WebView loads and the
 * titled progress dialog. It also checks that both the arrow and the back key lead back, and that
 * a last back empties Phone's stack.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.webkit.WebView;

import org.junit.Test;

/** Job 9: the privacy policy screen. */
public class PrivacyTest extends AppTest {

    @Test
    public void thePolicyOpensFromTheMainScreenAndBothBackWaysReturn() {
        startMain();
        phone.tap("txt_privacy");
        assertScreen(PrivacyPolicyActivity.class);
        assertEquals("https://policy-host.example/2020/03/privacy-policy.html",
                shadowOf((WebView) phone.find("webView", 1)).getLastLoadedUrl());
        ProgressDialog progress = (ProgressDialog) dialog();
        // The title is read through the AlertDialog shadow, which ProgressDialog extends.
        assertEquals("Privacy Policy", shadowOf((AlertDialog) progress).getTitle());
        phone.tap("img_back_arrow");
        assertScreen(MainActivity.class);
        phone.tap("txt_privacy");
        phone.back();
        assertScreen(MainActivity.class);
        phone.back();
        assertEquals(null, phone.current());
    }
}
