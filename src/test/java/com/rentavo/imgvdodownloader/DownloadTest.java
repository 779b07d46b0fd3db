/*
 * Downloads post links from the main screen and checks what each leaves behind: the files in the
 * folder, the stored rows (which must match the files in order), the cards in both lists, and the
 * toast that answers a repeated or unreadable link.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Job 3: downloading a post, and the mistakes the app answers. */
public class DownloadTest extends AppTest {

    /**
     * Counts the items of the first shown list with that id; a hidden list makes find throw
     * instead of counting zero.
     */
    private int cards(String list) {
        return ((RecyclerView) phone.find(list, 1)).getAdapter().getItemCount();
    }

    @Test
    public void aPlainPostLinkSavesItsPhotoAndRowAndTheListsShowIt() {
        startMain();
        // A link without the query part must be read too.
        download(link("photo1").replace("?igshid=abc", ""));
        assertEquals(Collections.singletonList("1001_1.jpg"), savedFiles());
        assertEquals(savedFiles(), savedRows());
        assertEquals(1, cards("rc_images"));
        assertEquals(1, cards("rc_videos"));
        assertEquals("Red Square", text("txt_filename", 1));
    }

    @Test
    public void anAlbumSavesEachFileAsItsKindUnderOneCard() {
        startMain();
        download(link("album1"));
        // An album keeps its order, two photos then a video, yet shows as one card.
        assertEquals(Arrays.asList("1003_1.jpg", "1003_2.jpg", "1003_3.mp4"), savedFiles());
        assertEquals(savedFiles(), savedRows());
        assertEquals(1, cards("rc_videos"));
    }

    @Test
    public void aPostAlreadySavedIsNotSavedAgain() {
        startMain();
        download(link("video1"));
        download(link("video1"));
        assertTrue(ShadowToast.showedToast("Post already downloaded"));
        assertEquals(Collections.singletonList("1002_1.mp4"), savedFiles());
        assertEquals(savedFiles(), savedRows());
    }

    @Test
    public void anEmptyLinkAndAnUnknownPostCantBeRead() {
        startMain();
        download("");
        assertTrue(ShadowToast.showedToast("Private Data Can't Access!"));
        // Clearing the toasts makes the next check prove that the unknown post raised its own
        // toast.
        ShadowToast.reset();
        download(link("nosuchpost"));
        assertTrue(ShadowToast.showedToast("Private Data Can't Access!"));
        assertEquals(Collections.emptyList(), savedFiles());
        assertEquals(Collections.emptyList(), savedRows());
    }
}
