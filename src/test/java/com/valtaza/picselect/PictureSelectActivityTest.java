/*
 * Tests a media picker against a MediaStore provider run by Robolectric. setUp writes five small
 * files into the public Pictures and Movies folders with rising modified times and gives the two
 * videos durations. The mode tests check which files each mode lists, newest first. Through the
 * activity, the tests check that back finishes without a result. They also check that confirm does
 * nothing below the minimum count, refuses a pick above the maximum, and returns the chosen
 * picture once the limits are met.
 */
package com.valtaza.picselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.picselect.config.PhotoConfig;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.utils.MediaLoadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectActivityTest {
    /**
     * One list reused by load() and cleared each time, so it only ever holds the latest mode's
     * names.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Stays null unless the picker's listener fires, which is what the back and minimum checks
     * rely on.
     */
    private List<SelectMediaEntity> result;

    @Before
    public void setUp() throws IOException {
        // Registers the media provider under MediaStore's authority, so the loader's media queries
        // have something to answer them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Modified times rise from old.png at 1000 to new.jpg at 5000, so newest first reads
        // new.jpg, short.mp4, long.mp4, anim.gif, old.png.
        write(new File(pictures, "old.png"), 1000);
        write(new File(pictures, "anim.gif"), 2000);
        write(new File(movies, "long.mp4"), 3000);
        write(new File(movies, "short.mp4"), 4000);
        write(new File(pictures, "new.jpg"), 5000);
        // The durations are 1500 ms for long.mp4 and 300 ms for short.mp4; only the longer one is
        // expected in the lists.
        ShadowMediaMetadataRetriever.addMetadata(new File(movies, "long.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(new File(movies, "short.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "300");
    }

    /**
     * Each file gets three bytes so it is not empty. The modified time is set after closing,
     * because writing the file changes it.
     */
    private static void write(File f, long modified) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.setLastModified(modified);
    }

    private List<String> load(PhotoConfig.Mode mode) {
        names.clear();
        for (SelectMediaEntity e : MediaLoadManager.loadAllMediaData(RuntimeEnvironment.getApplication(), mode)) {
            names.add(new File(e.getDataPath()).getName());
        }
        return names;
    }

    @Test
    public void modeFiltersImagesAndVideosNewestFirst() {
        // PHOTO mode lists new.jpg and old.png but not anim.gif, and VIDEO mode lists long.mp4 but
        // not short.mp4.
        assertEquals(List.of("new.jpg", "old.png"), load(PhotoConfig.Mode.PHOTO));
        assertEquals(List.of("long.mp4"), load(PhotoConfig.Mode.VIDEO));
        // ALL mode merges the same choices in one newest-first order: long.mp4 at 3000 sits
        // between new.jpg at 5000 and old.png at 1000.
        assertEquals(List.of("new.jpg", "long.mp4", "old.png"), load(PhotoConfig.Mode.ALL));
    }

    @Test
    public void backCancelsWithoutResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Building with a listener starts the picker from the host, and the test launches it from
        // the intent the host recorded.
        PhotoSelectorBuilder.builder(host).mode(PhotoConfig.Mode.ALL).listener(list -> result = list);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tvPicsBack).performClick();
        // Back must finish the activity without calling the listener, so result stays null.
        assertTrue(activity.isFinishing());
        assertNull(result);
    }

    @Test
    public void pickOnePictureWithinMinAndMax() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSelectorBuilder.builder(host).mode(PhotoConfig.Mode.PHOTO).maxCount(1).minCount(1)
                .listener(list -> result = list);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
        // Drains the tasks posted to the main looper during setup, so the pager and grid are
        // filled before the test reads them.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        ViewPager pager = activity.findViewById(R.id.vpPics);
        // PHOTO mode gives the pager a single page, holding the grid read next.
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView grid = (RecyclerView) pager.getChildAt(0);
        TextView confirm = activity.findViewById(R.id.tvPicsConfirm);

        confirm.performClick();                     // below the minimum: nothing happens
        assertNull(result);
        assertFalse(activity.isFinishing());

        // Newest first puts new.jpg at grid position 0 and old.png at position 1.
        View newest = grid.findViewHolderForAdapterPosition(0).itemView;
        View oldest = grid.findViewHolderForAdapterPosition(1).itemView;
        newest.performClick();
        oldest.performClick();                      // over the maximum: refused
        // The confirm label shows the count chosen against the maximum, still one of one, so the
        // second tap was refused.
        assertEquals("确定(1/1)", confirm.getText().toString());

        confirm.performClick();
        assertEquals(1, result.size());
        // The result holds the picture chosen first, new.jpg, and the activity finishes after
        // returning it.
        assertTrue(result.get(0).getDataPath().endsWith("Pictures/new.jpg"));
        assertTrue(activity.isFinishing());
    }
}
