/*
 * Checks the main screen's two lists after a photo, a video and a three-file album are saved, five
 * files in all. Phone.find counts only shown views, depth first over the top window, so card
 * numbers shift when a card goes. Each change made through menus, dialogs, selection or back is
 * checked against both the folder and the stored rows.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rentavo.imgvdodownloader.FileManager.GetImagesInFolder;
import com.rentavo.imgvdodownloader.FileManager.GetVideosInFolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 4, 7 and 8: the main screen's cards, their options and selecting several. */
public class MainListsTest extends AppTest {

    @Before
    public void saveThreePosts() {
        startMain();
        download(link("photo1"));
        download(link("video1"));
        download(link("album1"));
    }

    /** The view with that id inside the n-th card (images list: 1-3, videos list: 4-6). */
    private View inCard(int n, String id) {
        // Walks every view of the n-th shown card, the card itself included, and returns the first
        // with that id even if it is hidden, so callers can assert isShown() on it.
        for (View view : Phone.views(phone.find("card_item_row", n))) {
            if (id.equals(Phone.idName(view))) {
                return view;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void bothListsShowEachPostWithItsDetailsPlayIconAndAlbumBadge() {
        // Offset 1 is the images list and 4 the videos list; +1 is the video post and +2 the
        // album.
        for (int first : new int[]{1, 4}) {
            assertEquals("Red Square", ((TextView) inCard(first, "txt_filename")).getText().toString());
            assertEquals("A red photo #red #square", ((TextView) inCard(first, "txt_filepath")).getText().toString());
            // The play icon shows only on the video card and the album badge only on the album
            // card.
            assertFalse(inCard(first, "rowImagePlayIcon").isShown());
            assertTrue(inCard(first + 1, "rowImagePlayIcon").isShown());
            assertFalse(inCard(first + 1, "img_multiple_media").isShown());
            assertTrue(inCard(first + 2, "img_multiple_media").isShown());
        }
        assertEquals("Lisbon", ((TextView) inCard(1, "txt_location")).getText().toString());
        assertEquals("Faro", ((TextView) inCard(3, "txt_location")).getText().toString());
    }

    @Test
    public void aCardsOptionsActOnItsOwnPost() {
        // The options open in a popup, which topWindow picks first, so the next tap finds its item
        // there.
        phone.tap("img_option", 2);
        phone.tap("option_copyall");
        assertEquals("Name: Test Pattern Hashtag: One second of colour bars #video", clipboard());
        phone.tap("img_option", 2);
        phone.tap("option_repost");
        assertEquals("com.instagram.android", lastOutside().getPackage());
        assertEquals("1002_1.mp4", streamOf(lastOutside()));
        phone.tap("img_option", 3);
        phone.tap("option_share");
        assertEquals(Intent.ACTION_CHOOSER, lastOutside().getAction());
        // Share wraps the send intent in a chooser, so the file is read from EXTRA_INTENT.
        assertEquals("1003_1.jpg", streamOf((Intent) lastOutside().getParcelableExtra(Intent.EXTRA_INTENT)));
        phone.tap("img_option", 1);
        phone.tap("option_instagram");
        assertTrue(ShadowToast.showedToast("Install Instagram first"));
        assertEquals("market://details?id=com.instagram.android", lastOutside().getDataString());
    }

    @Test
    public void aCardsDeleteRemovesItsOwnPostOnlyAfterOk() {
        phone.tap("img_option", 1);
        phone.tap("option_delete");
        phone.tap("btn_main_restore_cancel");
        assertEquals(5, savedFiles().size());
        phone.tap("img_option", 1);
        phone.tap("option_delete");
        phone.tap("btn_main_restore_ok");
        assertEquals(Arrays.asList("1002_1.mp4", "1003_1.jpg", "1003_2.jpg", "1003_3.mp4"), savedFiles());
        assertEquals(savedFiles(), savedRows());
        // With the photo gone each list holds two cards, so card 1 is the video post in the images
        // list and card 3 is the same post heading the videos list.
        assertEquals("Test Pattern", text("txt_filename", 1));
        assertEquals("Test Pattern", text("txt_filename", 3));
        assertTrue(shown("mainLinkLayout"));
    }

    @Test
    public void selectionCountsSharesAndRemovesTheCheckedPosts() {
        // Card 4 is the photo post in the videos list.
        phone.hold("card_item_row", 4);
        assertTrue(shown("selectableLayout"));
        assertFalse(shown("mainLinkLayout"));
        assertEquals("1 Selected", text("selectText", 1));
        phone.tap("card_item_row", 6);
        assertEquals("2 Selected", text("selectText", 1));
        phone.tap("selectShare");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, lastOutside().getAction());
        ArrayList<Uri> uris = lastOutside().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each checked post shares only its first file: the photo's and the album's first.
        assertEquals(Arrays.asList("1001_1.jpg", "1003_1.jpg"), Arrays.asList(uris.get(0).getLastPathSegment(), uris.get(1).getLastPathSegment()));
        phone.tap("selectRemove");
        // button1 is the positive button of the framework's alert dialog.
        phone.tap("button1");
        // The album keeps its other two files, so removal takes only each post's first file.
        assertEquals(Arrays.asList("1002_1.mp4", "1003_2.jpg", "1003_3.mp4"), savedFiles());
        assertEquals(savedFiles(), savedRows());
        assertTrue(shown("mainLinkLayout"));
        assertFalse(shown("selectableLayout"));
        assertEquals("Test Pattern", text("txt_filename", 1));
    }

    @Test
    public void aFolderThatCantBeListedLeavesTheListsAlone() throws Exception {
        // A plain file takes the folder's path, so listFiles on it gives null and the loaders
        // can't list it.
        for (File file : Phone.FOLDER.listFiles()) {
            file.delete();
        }
        Phone.FOLDER.delete();
        try {
            assertTrue(Phone.FOLDER.createNewFile());
            assertNull(new GetImagesInFolder((MainActivity) phone.current()).doInBackground());
            assertNull(new GetVideosInFolder((MainActivity) phone.current()).doInBackground());
        } finally {
            // The file is removed even when an assertion fails, so later tests find the path free.
            Phone.FOLDER.delete();
        }
    }

    @Test
    public void theCheckBoxSelectsAllAndBackLeavesSelectionFirst() {
        phone.hold("card_item_row", 5);
        phone.tap("selectCheck");
        assertEquals("3 Selected", text("selectText", 1));
        // The first back only ends selection; the second finishes the main screen, leaving Phone's
        // stack empty.
        phone.back();
        assertScreen(MainActivity.class);
        assertFalse(shown("selectableLayout"));
        assertTrue(shown("mainLinkLayout"));
        assertFalse(inCard(5, "rowSelected").isShown());
        phone.back();
        assertEquals(null, phone.current());
    }
}
