/*
 * Checks the splash screen started as the launcher does or with a shared link, using Phone's clock
 * to time when it hands over to the main screen.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;

/** Jobs 1 and 2: the splash screen and a link shared into the app. */
public class SplashTest extends AppTest {

    private Intent launcher() {
        return new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void onlineTheSplashShowsItsBarAndOpensTheMainScreenAfterThreeSeconds() {
        phone.start(launcher());
        assertTrue(shown("progress_bar_1"));
        assertFalse(shown("connection"));
        // waitFor moves the clock only as asked, so 2.5 s and then 3.1 s in total bracket the
        // splash delay.
        phone.waitFor(2.5);
        assertScreen(SplashActivity.class);
        phone.waitFor(0.6);
        assertScreen(MainActivity.class);
        // Back from the main screen empties the stack, so the splash closed when it handed over.
        phone.back();
        assertEquals(null, phone.current());
    }

    @Test
    public void offlineTheSplashOffersARetryThatStartsItAgain() {
        // No active network puts the splash in its offline state.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity first = phone.start(launcher());
        assertTrue(shown("connection"));
        assertFalse(shown("progress_bar_1"));
        phone.tap("connection");
        assertScreen(SplashActivity.class);
        assertNotSame(first, phone.current());
        // The retry leaves a new splash on top, and Phone has destroyed the first one.
        assertTrue(first.isDestroyed());
    }

    @Test
    public void aSharedLinkArrivesInTheLinkField() {
        phone.start(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1:1/p/shared/?igshid=x"));
        phone.waitFor(3.1);
        assertScreen(MainActivity.class);
        // The link arrives unchanged, query part included.
        assertEquals("http://127.0.0.1:1/p/shared/?igshid=x", text("edt_link", 1));
    }
}
