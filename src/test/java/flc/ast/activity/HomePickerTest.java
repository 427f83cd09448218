/*
 * Checks two entries on the home screen. The edit entry goes through the picture selector into
 * Picture1Activity, which must show the picked file. The more entry opens CommonMoreInfoActivity
 * with its recommend row visible. JUnit creates a new instance for each test, so each test gets
 * its own freshly set-up HomeActivity in home.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.blankj.utilcode.util.ImageUtils;
import com.valtaza.more.CommonMoreInfoActivity;
import com.valtaza.picselect.activity.PictureSelectActivity;

import java.io.File;

import flc.ast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePickerTest {
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void editEntryPicksAPictureAndOpensTheEditorOnIt() {
        // Registers the media provider before the picture is written, so the selector's MediaStore
        // queries have a provider to answer them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A 30x20 picture filled red: the editor's width of 30 and a red pixel prove it shows this
        // file and not some other picture.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        assertTrue(ImageUtils.save(photo, file, Bitmap.CompressFormat.PNG));

        home.findViewById(R.id.tvHomeEdit).performClick();
        // Builds the selector from the intent the edit entry started.
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs every queued task so the selector's grid is filled before child 0 is taken.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        RecyclerView grid = (RecyclerView) ((ViewPager) picker.findViewById(com.valtaza.picselect.R.id.vpPics)).getChildAt(0);
        grid.getChildAt(0).performClick();
        picker.findViewById(com.valtaza.picselect.R.id.tvPicsConfirm).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        // Confirming in the selector must start Picture1Activity; its intent carries what the
        // editor needs to load the picked file.
        assertEquals(Picture1Activity.class.getName(), intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(Picture1Activity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageViewTouch)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        // (5, 5) lies inside the 30x20 picture, so the check reads a real pixel of it.
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void moreEntryOpensMorePageWithTheAppsSwitch() {
        home.findViewById(R.id.tvHomeMore).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The more entry has to start CommonMoreInfoActivity itself, not some other screen.
        assertEquals(CommonMoreInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity more = Robolectric.buildActivity(CommonMoreInfoActivity.class, intent).setup().get();
        // App registered its switch at start: not under review, so the row shows
        assertEquals(View.VISIBLE, more.findViewById(com.valtaza.more.R.id.llMoreRecommend).getVisibility());
    }
}
