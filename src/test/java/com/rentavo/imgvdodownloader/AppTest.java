/*
 * Gives the app's Robolectric tests a common base. Before each test it makes a fresh Phone and
 * empties the Pictures folder, so files from earlier tests don't count. It also starts the local
 * post server once per JVM and keeps its address in a static field. The helpers drive the main
 * screen and read back results: files in the folder, file names stored in the database, the
 * clipboard, the last intent sent to another app and the current screen.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rentavo.imgvdodownloader.databases.UserDatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import postserver.PostServer;

/**
 * What the tests share: a phone with an empty Pictures folder, the post server stand-in, and
 * the user's steps on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static String server;
    protected Phone phone;
    protected Context app;

    @Before
    public void setUpPhone() throws Exception {
        phone = new Phone();
        app = RuntimeEnvironment.getApplication();
        File[] files = Phone.FOLDER.listFiles();
        // listFiles returns null when the folder does not exist, which is treated as an empty
        // folder.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        if (server == null) {
            // Port 0 lets the system pick a free port, and the real one is read back from the
            // server's address.
            server = "http://127.0.0.1:" + PostServer.start(0, new File("stubs/postserver/posts")).getAddress().getPort();
        }
    }

    protected static String link(String code) {
        // For example, code "X1" gives the server address followed by "/p/X1/?igshid=abc".
        return server + "/p/" + code + "/?igshid=abc";
    }

    protected Activity startMain() {
        return phone.start(new Intent(app, MainActivity.class));
    }

    /** Types the link into the main screen and downloads it, waiting until the dialog closes. */
    protected void download(String link) {
        ((TextView) phone.find("edt_link", 1)).setText(link);
        phone.tap("btn_download");
        // Settles at most 50 times while the dialog is still showing, then fails the test if it
        // has not closed.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            phone.settle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One more settle runs any main-thread work still queued once the dialog has closed.
        phone.settle();
    }

    protected String text(String id, int n) {
        return ((TextView) phone.find(id, n)).getText().toString();
    }

    protected boolean shown(String id) {
        for (View view : Phone.views(phone.topWindow())) {
            if (view.isShown() && id.equals(Phone.idName(view))) {
                return true;
            }
        }
        return false;
    }

    protected List<String> savedFiles() {
        List<String> names = new ArrayList<>();
        String[] files = Phone.FOLDER.list();
        if (files != null) {
            for (String name : files) {
                names.add(name);
            }
        }
        // Sorting lets tests compare names without depending on the order the directory lists them
        // in.
        Collections.sort(names);
        return names;
    }

    /** Column 5 (the file name) of every stored row. */
    protected List<String> savedRows() {
        List<String> names = new ArrayList<>();
        Cursor cursor = new UserDatabaseHelper(app).getAllData();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(5));
        }
        cursor.close();
        // Sorted the same way as savedFiles, so the two lists can be compared directly.
        Collections.sort(names);
        return names;
    }

    protected String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The file name of the content URI an intent sends. */
    protected static String streamOf(Intent intent) {
        return ((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    protected Intent lastOutside() {
        return phone.outside.get(phone.outside.size() - 1);
    }

    protected void assertScreen(Class<? extends Activity> type) {
        assertEquals(type, phone.current().getClass());
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
