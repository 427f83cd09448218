package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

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
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"): runs the app in its host. It launches the manifest's launcher activity as
 * Android does, agrees to the terms when asked, follows each activity the app starts, then clicks each entry of
 * the home screen in turn, and saves a PNG of every screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartRun {
    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<Activity> current = launch(launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(current.get(), dialog);
            agree(dialog);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            current.pause();
            ActivityController<Activity> started = launch(next);
            current.stop().destroy();
            current = started;
        }

        for (View entry : clickables(current.get().getWindow().getDecorView(), new ArrayList<>())) {
            entry.performClick();
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                continue;
            }
            current.pause().stop();
            launch(intent).pause().stop().destroy();
            current.restart().resume();
            idle();
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launch(Intent intent) throws Exception {
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        save(controller.get(), null);
        return controller;
    }

    private static void agree(Dialog dialog) {
        List<View> views = clickables(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (View v : views) {
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
            }
        }
        for (View v : views) {
            if (v instanceof Button && !(v instanceof CheckBox) && "同意".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static List<View> clickables(View view, List<View> out) {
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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        String name = String.format("%02d-%s%s.png", ++shot, activity.getClass().getSimpleName(), dialog != null ? "-dialog" : "");
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
