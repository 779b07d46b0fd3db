/*
 * Checks the screens behind a saved post's card: an album opens a photo pager whose actions work
 * on the page shown, and a video post opens a grid whose item plays in the video screen. Deleting
 * from the pager asks for confirmation first and then returns to the main screen. The last test
 * starts the grid directly for a post with no rows.
 */
package com.rentavo.imgvdodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.rentavo.imgvdodownloader.ContentShow.ShowImage;
import com.rentavo.imgvdodownloader.ContentShow.ShowVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

/** Jobs 5 and 6: a photo post's pager and a video post's grid and player, with their actions. */
public class PostScreensTest extends AppTest {

    @Test
    public void aPhotoPostPagesAndItsActionsActOnTheShownFile() {
        startMain();
        download(link("album1"));
        phone.tap("card_item_row", 1);
        assertScreen(ShowImage.class);
        assertEquals("1/3", text("txt_imageNavigation", 1));
        ((ViewPager) phone.find("pager", 1)).setCurrentItem(1);
        // settle runs the main thread's queued work and a frame, so the counter has caught up.
        phone.settle();
        assertEquals("2/3", text("txt_imageNavigation", 1));
        phone.tap("showcopyall");
        assertEquals("Name: Album Maker Hashtag: Two photos and a video #album Location: Faro", clipboard());
        phone.tap("showhashtag");
        assertEquals(" Hashtag: Two photos and a video #album", clipboard());
        phone.tap("showpicShare");
        // Share goes through a chooser; the inner intent carries the shown page's photo and the
        // caption.
        Intent shared = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("1003_2.jpg", streamOf(shared));
        assertEquals("Two photos and a video #album", shared.getStringExtra(Intent.EXTRA_TEXT));
        phone.tap("showrepost");
        assertEquals("com.instagram.android", lastOutside().getPackage());
        assertEquals("1003_2.jpg", streamOf(lastOutside()));
        phone.tap("showinstagram");
        assertTrue(ShadowToast.showedToast("Install Instagram first"));
        assertEquals("market://details?id=com.instagram.android", lastOutside().getDataString());
        phone.tap("showpicRemove");
        // button2 is the negative button, so all three files stay.
        phone.tap("button2");
        assertEquals(3, savedFiles().size());
        phone.tap("showpicRemove");
        // button1 confirms: only the shown photo goes, and the main screen is back.
        phone.tap("button1");
        assertEquals(Arrays.asList("1003_1.jpg", "1003_3.mp4"), savedFiles());
        assertEquals(savedFiles(), savedRows());
        assertScreen(MainActivity.class);
        phone.tap("card_item_row", 1);
        // The album now pages over the two files left in it.
        assertEquals("1/2", text("txt_imageNavigation", 1));
        phone.tap("img_back_arrow");
        assertScreen(MainActivity.class);
    }

    @Test
    public void aVideoPostOpensItsGridWhoseItemPlaysInTheVideoScreen() {
        startMain();
        download(link("video1"));
        phone.tap("card_item_row", 1);
        assertScreen(VideoListActivity.class);
        phone.tap("rowImage", 1);
        assertScreen(ShowVideo.class);
        ShadowVideoView video = shadowOf((VideoView) phone.find("videoVideoView", 1));
        assertTrue(video.getVideoPath().endsWith("/Pictures/com.rentavo.imgvdodownloader/1002_1.mp4"));
        // START means playback was asked of the VideoView, as the shadow records it.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        phone.tap("showcopycaption");
        assertEquals("One second of colour bars #video", clipboard());
        phone.back();
        assertScreen(VideoListActivity.class);
        phone.tap("img_home");
        assertScreen(MainActivity.class);
    }

    @Test
    public void aPostWithoutRowsShowsNoData() {
        // Nothing was downloaded in this test, so the post has no rows and the grid screen shows
        // its empty notice.
        phone.start(new Intent(app, VideoListActivity.class).putExtra("MediaId", "404"));
        assertTrue(shown("txt_no_data"));
    }
}
