/*
 * Walks the whole app under Robolectric, with native graphics on a 360x640 dp screen, saving a
 * numbered PNG of each screen it reaches. start() first seeds the shared Pictures folder, a draft
 * and a local HTTP server. run() then resolves the launcher activity through the package manager,
 * handles the terms dialog, and follows the chain of started activities to the last one. There it
 * clicks every visible view that has a click listener. A click that starts an activity has that
 * activity launched, captured and destroyed, then the home screen is restarted. In the picture
 * selector it also picks the first picture, so the editor opened next is captured too. The shot
 * counter keeps file names sorted in visit order.
 */
package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.valtaza.picselect.activity.PictureSelectActivity;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): runs the app in its host. It launches the manifest's launcher activity as
 * Android does, agrees to the terms when asked, follows each activity the app starts, then clicks each entry of
 * the home screen in turn, and saves a PNG of every screen reached to target/screens/. Beforehand it starts the
 * template resource server stand-in on 127.0.0.1:8089 (StkApi's default), puts a sample picture in the shared
 * Pictures folder and a sample draft in the draft store; in the picture selector it picks the first picture and confirms, which opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartRun {
    /**
     * Relative path, so screens land under the working directory the test runs in.
     */
    private final File dir = new File("target/screens");
    /**
     * save increments this before formatting, so the first file is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Created before the first save, which writes straight into it.
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Registers a media provider so the picture selector's MediaStore queries have something
        // to answer them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // REPLACE_EXISTING lets repeated runs overwrite the copy instead of failing on an existing
        // file.
        Files.copy(new File("examples/data/landscape.png").toPath(), new File(pictures, "landscape.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // One draft folder, "sample", holding a draft.json (name Sample, createTime 0) and a
        // cover, so the drafts screen has an entry to show.
        File draft = new File(app.getFilesDir(), "drafts/sample");
        draft.mkdirs();
        Files.write(new File(draft, "draft.json").toPath(), "{\"name\":\"Sample\",\"createTime\":0}".getBytes());
        Files.copy(new File("examples/data/portrait.png").toPath(), new File(draft, "cover.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Serves resources.json on port 8089 for the run. The finally block stops it with no delay
        // even if run throws, which frees the port for the next run.
        HttpServer templates = server.ResourceServer.start(new File("stubs/data/resources.json"), 8089);
        try {
            run(app);
        } finally {
            templates.stop(0);
        }
    }

    private void run(Application app) throws Exception {
        // Limiting the intent to the app's own package makes resolveActivity return this app's
        // launcher and not some other app's.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // The intent is started from outside any activity, so it carries FLAG_ACTIVITY_NEW_TASK as
        // Android requires there.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<Activity> current = launch(launcher);
        // A dialog showing right after launch is taken as the terms dialog: it is captured over
        // the screen, then agreed to.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(current.get(), dialog);
            agree(dialog);
        }
        Intent next;
        // Launches each started activity before stopping the previous one, following Android's
        // pause, start, stop order. The loop ends when nothing new is started, leaving current at
        // the last screen reached.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            current.pause();
            ActivityController<Activity> started = launch(next);
            current.stop().destroy();
            current = started;
        }

        // The list is collected once, before any click. A click that changes the screen in place
        // starts nothing and is skipped.
        for (View entry : clickables(current.get().getWindow().getDecorView(), new ArrayList<>())) {
            entry.performClick();
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                continue;
            }
            // The current screen is paused and stopped while the opened one is captured; restart
            // and resume then bring it back for the next click.
            current.pause().stop();
            ActivityController<Activity> opened = launch(intent);
            if (opened.get() instanceof PictureSelectActivity) {
                pickFirst(app, opened.get());
            }
            opened.pause().stop().destroy();
            current.restart().resume();
            idle();
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launch(Intent intent) throws Exception {
        // The activity class comes from the intent's component; the cast is unchecked because
        // Class.forName returns Class<?>.
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Ten rounds of idle plus a 100 ms sleep, about a second in all, give background threads
        // time to post their results before the shot is taken.
        for (int i = 0; i < 10; i++) { // let background loads (templates, media, pictures) reach the screen
            idle();
            Thread.sleep(100);
        }
        save(controller.get(), null);
        return controller;
    }

    private void pickFirst(Application app, Activity picker) throws Exception {
        // Reads the first page of the pager as the grid. If no picture has loaded, it returns
        // without picking.
        RecyclerView grid = (RecyclerView) ((ViewPager) picker.findViewById(com.valtaza.picselect.R.id.vpPics)).getChildAt(0);
        if (grid == null || grid.getChildCount() == 0) {
            return;
        }
        // Clicks the first picture, then confirm; the confirm starts the editor read just below.
        grid.getChildAt(0).performClick();
        picker.findViewById(com.valtaza.picselect.R.id.tvPicsConfirm).performClick();
        idle();
        Intent editor = shadowOf(app).getNextStartedActivity();
        if (editor != null) {
            // The editor is launched only so launch saves its screen, then it is destroyed.
            launch(editor).pause().stop().destroy();
        }
    }

    private static void agree(Dialog dialog) {
        // Two passes: every CheckBox is checked first, so any box shown next to the agree button
        // is already ticked when the button is clicked.
        List<View> views = clickables(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (View v : views) {
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
            }
        }
        for (View v : views) {
            // CheckBox is a subclass of Button, so it is excluded. contentEquals compares the
            // button's CharSequence text with 同意.
            if (v instanceof Button && !(v instanceof CheckBox) && "同意".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static List<View> clickables(View view, List<View> out) {
        // isShown requires the view and all its ancestors to be visible, so entries on hidden
        // panels are skipped. The walk is pre-order, so clicks follow the view tree's order.
        if (view.isShown() && view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private void save(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. createBitmap throws if either size is
        // 0, so this needs a screen that has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            // Centers the dialog over the screen: for a root 1080 px wide and a dialog 900 px
            // wide, it shifts right by (1080 - 900) / 2 = 90 px.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        // For example shot 1 with a dialog gives "01-HomeActivity-dialog.png". %02d pads to two
        // digits, so a 100th screen would get three.
        String name = String.format("%02d-%s%s.png", ++shot, activity.getClass().getSimpleName(), dialog != null ? "-dialog" : "");
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
