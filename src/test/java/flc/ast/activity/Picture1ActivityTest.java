/*
 * Exercises each tool of Picture1Activity on a 300x200 picture filled with one color, so any
 * changed pixel shows exactly what a tool did. Before each test open() writes that PNG, points the
 * static imgPath at it and starts the screen; close() tears it down after. Helpers click a view or
 * a list item and then move the looper on 100 ms. keep() presses the confirm control and, through
 * await(), waits until that control is gone, which marks the edit as kept. Tests then read pixels
 * of the picture shown in imageViewTouch or of files the screen writes.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import flc.ast.R;
import flc.ast.adapter.ColorAdapter;
import flc.ast.adapter.FilterAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.bean.MyFilterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each tool of the photo editor, opened as the picker opens it: imgPath set, then the screen started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Picture1ActivityTest {
    /**
     * A color that is not gray, so the (128, 128, 128) that zero contrast gives differs from it.
     */
    private static final int SRC = Color.rgb(200, 100, 40);
    /**
     * Kept so close() can destroy the screen. Tests that build a new screen store it here so
     * close() destroys that one.
     */
    private ActivityController<Picture1Activity> controller;
    private Picture1Activity activity;

    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SRC);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        assertTrue(ImageUtils.save(photo, file, Bitmap.CompressFormat.PNG));
        // imgPath is static, so it must be set before the activity is built; tests that reopen the
        // screen set it again first.
        Picture1Activity.imgPath = file.getPath();
        controller = Robolectric.buildActivity(Picture1Activity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Moves the looper clock on 100 ms, running the tasks due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls for up to 60 s of real time. Each round moves the looper on 100 ms, then sleeps 20 ms
     * so background threads can post their results. The final assertion fails if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            SystemClock.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void clickItem(int listId, int position) {
        RecyclerView rv = view(listId);
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a position that
        // has not been laid out.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The picture on show. */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) view(R.id.imageViewTouch)).getDrawable()).getBitmap();
    }

    /** Presses ✓ and waits for the edit to be kept; returns the kept picture. */
    private Bitmap keep() {
        click(R.id.tvPic1Right);
        await(() -> view(R.id.tvPic1Right).getVisibility() == View.GONE);
        return shown();
    }

    /**
     * One gesture from (x0, y0) to (x1, y1): down, a single move at the midpoint, then up, with
     * events 10 ms apart.
     */
    private void stroke(float x0, float y0, float x1, float y1) {
        View v = view(R.id.myDrawPro);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    @Test
    public void adjustChangesResetsAndKeeps() {
        click(R.id.ivPic1Adjust);
        SeekBar brightness = view(R.id.seekBarBrightness);
        brightness.setProgress(100);
        // At brightness progress 100, SRC (200, 100, 40) is shown as (255, 200, 80).
        assertEquals(Color.rgb(255, 200, 80), shown().getPixel(10, 10));
        click(R.id.ivResetBrightness);
        // The brightness reset brings the shown pixel back to SRC.
        assertEquals(SRC, shown().getPixel(10, 10));
        click(R.id.llAdjustContrast);
        assertEquals(View.VISIBLE, view(R.id.llSeekBarContrast).getVisibility());
        ((SeekBar) view(R.id.seekBarContrast)).setProgress(0);
        Bitmap kept = keep();
        // Contrast 0 turns every pixel into (128, 128, 128); the center point is checked.
        assertEquals(Color.rgb(128, 128, 128), kept.getPixel(150, 100));
        // The kept picture keeps the source width of 300.
        assertEquals(300, kept.getWidth());
    }

    @Test
    public void eachCropRatioGivesAPictureOfThatRatio() {
        // Index 0 (-1) is the free crop, which keeps the size. The others are width/height ratios
        // in the list's order.
        float[] ratios = {-1, 1, 1 / 2f, 1 / 3f, 2 / 3f, 3 / 4f, 2, 3, 3 / 2f, 4 / 3f};
        for (int i = 0; i < ratios.length; i++) {
            // Taken fresh each round: each crop is kept and becomes the next round's picture, so
            // crops build on one another.
            Bitmap before = shown();
            click(R.id.ivPic1Cut);
            clickItem(R.id.rvInchList, i);
            Bitmap kept = keep();
            float w = kept.getWidth(), h = kept.getHeight();
            if (i == 0) {
                assertEquals(before.getWidth(), kept.getWidth());
                assertEquals(before.getHeight(), kept.getHeight());
            } else {
                // Rounding each side by up to a pixel moves w/h by at most about ratio * (1/w +
                // 1/h). For example, ratio 1 at 200x200 allows 0.01 + 0.001.
                assertEquals("ratio " + i, ratios[i], w / h, ratios[i] * (1 / w + 1 / h) + 1e-3f);
                // A crop keeps one full side of the picture it was made from.
                assertTrue(w == before.getWidth() || h == before.getHeight());
            }
            // The picture is a single color, so a corner still reads SRC after any crop.
            assertEquals(SRC, kept.getPixel(0, 0));
        }
    }

    @Test
    public void addedStickersAreInTheKeptPicture() {
        click(R.id.ivPic1Sticker);
        clickItem(R.id.rvStickerList, 0);
        View stage = view(R.id.rlPic1Save);
        // The pixel at (32, 32) of the sticker's own image is what the kept picture must show at
        // the stage center.
        int sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_tz1).getPixel(32, 32);
        int cx = stage.getWidth() / 2, cy = stage.getHeight() / 2;
        Bitmap kept = keep();
        assertEquals(sticker, kept.getPixel(cx, cy));
        // 50 px below the center, the kept picture still reads SRC.
        assertEquals(SRC, kept.getPixel(cx, cy + 50));
    }

    @Test
    public void graffitiStrokesEraserUndoAndRedoShapeTheKeptPicture() {
        click(R.id.ivPic1Graffiti);
        // Color item 2 is the red #ED3933 checked below.
        clickItem(R.id.rvColorList, 2);
        ((SeekBar) view(R.id.seekBarGraffiti)).setProgress(10);   // width 25
        View stage = view(R.id.rlPic1Save);
        float cx = stage.getWidth() / 2f, cy = stage.getHeight() / 2f;
        // Two horizontal strokes 200 px long, 40 px apart.
        stroke(cx - 100, cy, cx + 100, cy);
        stroke(cx - 100, cy + 40, cx + 100, cy + 40);
        // Undo, redo, undo: the second stroke ends up undone and the first remains.
        click(R.id.ivGraffitiBack);
        click(R.id.ivGraffitiNext);
        click(R.id.ivGraffitiBack);
        click(R.id.ivGraffitiEraser);
        // A vertical eraser stroke through the center removes the first stroke there.
        stroke(cx, cy - 30, cx, cy + 30);
        Bitmap kept = keep();
        int red = Color.parseColor("#ED3933");
        // With width 25, the stroke reaches 12.5 px each side of its line, so cy + 10 is red and
        // cy + 20 is not.
        assertEquals(red, kept.getPixel((int) cx - 60, (int) cy));
        assertEquals(red, kept.getPixel((int) cx - 60, (int) cy + 10));
        assertEquals(SRC, kept.getPixel((int) cx - 60, (int) cy + 20));
        assertEquals("erased", SRC, kept.getPixel((int) cx, (int) cy));
        assertEquals("undone", SRC, kept.getPixel((int) cx - 60, (int) cy + 40));

        click(R.id.ivPic1Graffiti);
        clickItem(R.id.rvColorList, 4);
        int chosen = 0;
        for (MyColorBean bean : ((ColorAdapter) ((RecyclerView) view(R.id.rvColorList)).getAdapter()).getData()) {
            if (bean.isSelect()) chosen++;
        }
        // Choosing another color leaves exactly one item selected.
        assertEquals(1, chosen);
    }

    @Test
    public void filterGivesItsEffectAndOneItemIsChosen() {
        click(R.id.ivPic1Filter);
        // Keeping before choosing any filter leaves the picture at SRC.
        assertEquals(SRC, keep().getPixel(10, 10));
        click(R.id.ivPic1Filter);
        clickItem(R.id.rvFilterList, 2);
        // Waits, because the filtered picture appears some time after the click.
        await(() -> shown().getPixel(10, 10) != SRC);
        // Item 2 gives 255 minus each channel: 255 - 200 = 55, 255 - 100 = 155, 255 - 40 = 215.
        assertEquals(Color.rgb(55, 155, 215), keep().getPixel(10, 10));

        click(R.id.ivPic1Filter);
        clickItem(R.id.rvFilterList, 5);
        int chosen = 0;
        for (MyFilterBean bean : ((FilterAdapter) ((RecyclerView) view(R.id.rvFilterList)).getAdapter()).getData()) {
            if (bean.isSelect()) chosen++;
        }
        assertEquals(1, chosen);
    }

    @Test
    public void discardRestoresThePictureBeforeTheEdit() {
        click(R.id.ivPic1Adjust);
        ((SeekBar) view(R.id.seekBarSaturation)).setProgress(0);
        // Zero saturation has changed the shown pixel, so the discard has an edit to undo.
        assertTrue(shown().getPixel(10, 10) != SRC);
        // Back during an edit opens a tip dialog; its right button throws the edit away.
        activity.onBackPressed();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tvDialogTipRight).performClick();
        assertFalse(tip.isShowing());
        assertEquals(SRC, shown().getPixel(10, 10));
        assertEquals(View.VISIBLE, view(R.id.tvPic1Save).getVisibility());
        assertEquals(View.GONE, view(R.id.llPic1Edit).getVisibility());
    }

    @Test
    public void saveWritesAPngToMyRecordAndClosingEmptiesMyTemporary() {
        click(R.id.ivPic1Filter);
        keep();
        File temporary = new File(PathUtils.getFilesPathExternalFirst() + "/myTemporary");
        // After one kept edit, myTemporary holds exactly one file.
        assertEquals(1, temporary.list().length);
        File record = new File(PathUtils.getFilesPathExternalFirst() + "/myRecord");
        for (int n = 1; n <= 2; n++) {
            click(R.id.tvPic1Save);
            // Copied into an effectively final local so the lambda can read it.
            int count = n;
            // Waits for n files and a re-enabled save button, so the two saves must leave two
            // separate files.
            await(() -> record.list() != null && record.list().length == count && view(R.id.tvPic1Save).isEnabled());
        }
        // listFiles gives no order, but both files hold the same picture, so either one works.
        Bitmap saved = BitmapFactory.decodeFile(record.listFiles()[0].getPath());
        assertNotNull(saved);
        assertEquals(300, saved.getWidth());
        assertEquals(SRC, saved.getPixel(10, 10));
        idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.pic_save_to_record), toast.getText().toString());
        // Destroying the screen must empty myTemporary.
        controller.pause().stop().destroy();
        assertEquals(0, temporary.list().length);
        // A fresh screen gives close() a live one to destroy, since this one is already gone.
        controller = Robolectric.buildActivity(Picture1Activity.class).setup();
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        // Destroys the screen open() made, because controller is replaced below and close()
        // destroys only the replacement.
        controller.pause().stop().destroy();
        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        // A text file in place of a picture, so saving from it must report failure.
        Files.write(notAPicture.toPath(), "text".getBytes());
        Picture1Activity.imgPath = notAPicture.getPath();
        controller = Robolectric.buildActivity(Picture1Activity.class).setup();
        activity = controller.get();
        click(R.id.tvPic1Save);
        await(() -> view(R.id.tvPic1Save).isEnabled());
        idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.pic_save_fail), toast.getText().toString());
    }
}
