/*
 * Tests the drafts screen, RecordActivity, against drafts written straight into
 * HVEProjectManager's drafts directory. Before each test that directory is deleted. draft() writes
 * a folder named by project id holding a draft.json with name and createTime, and an 8x8
 * cover.png. open() starts the screen visible; idle() runs the main looper, then measures and lays
 * out the list at 1080x1920 so view holders exist to click. Tests check the list's order, the
 * empty state, and the rename, copy and delete dialogs, reading results both from the list and
 * from the project manager.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import flc.ast.R;
import flc.ast.databinding.ActivityRecordBinding;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * Set by open(); tests read the intents it started from it.
     */
    private RecordActivity activity;

    @Before
    public void clearDrafts() {
        // Starting with no drafts keeps the expected ids and counts exact.
        FileUtils.delete(HVEProjectManager.getDraftsDir());
    }

    private static void draft(String id, String name, long createTime) {
        File dir = new File(HVEProjectManager.getDraftsDir(), id);
        // createTime sets the order: the larger value is listed first, as the tests expect.
        FileIOUtils.writeFileFromString(new File(dir, "draft.json"),
                "{\"name\":\"" + name + "\",\"createTime\":" + createTime + "}");
        ImageUtils.save(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new File(dir, "cover.png"), Bitmap.CompressFormat.PNG);
    }

    private ActivityRecordBinding open() {
        return open(new Intent());
    }

    private ActivityRecordBinding open(Intent intent) {
        // visible() attaches the window so the screen's views are shown and can take clicks.
        activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().visible().get();
        return idle();
    }

    private ActivityRecordBinding idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the binding again on each call from the content view's first child, so callers get
        // the current one after a refresh.
        ActivityRecordBinding binding = androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Without a layout pass the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        binding.rvRecordList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        binding.rvRecordList.layout(0, 0, 1080, 1920);
        return binding;
    }

    private static List<String> shownIds(ActivityRecordBinding binding) {
        List<String> ids = new ArrayList<>();
        // A hidden list counts as showing nothing, so an empty state compares as an empty list.
        if (binding.rvRecordList.getVisibility() != View.VISIBLE) return ids;
        RecyclerView.Adapter<?> adapter = binding.rvRecordList.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(((flc.ast.adapter.RecordAdapter) adapter).getItem(i).getProjectId());
        }
        return ids;
    }

    private static void clickChild(ActivityRecordBinding binding, int position, int id) {
        binding.rvRecordList.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts the dialog is up, so a click aimed at a closed dialog fails here.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void gridShowsDraftsNewestFirstWithCoversAndOpensEditor() throws InterruptedException {
        draft("a", "Alpha", 1000);
        draft("b", "Beta", 2000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvHomeDrafts).performClick();
        Intent fromHome = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), fromHome.getComponent().getClassName());
        ActivityRecordBinding binding = open(fromHome);
        // Beta's createTime of 2000 is larger than Alpha's 1000, so b comes first.
        assertEquals(List.of("b", "a"), shownIds(binding));
        assertEquals(View.GONE, binding.ivRecordNoData.getVisibility());
        for (int i = 0; i < 2; i++) {
            ImageView cover = binding.rvRecordList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivRecordItemImg);
            // Covers load in the background: polls up to 100 times at 20 ms, about 2 s, for each
            // cover.
            for (int wait = 0; wait < 100 && cover.getDrawable() == null; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(cover.getDrawable());
        }

        // Position 1 is the older draft "a", so the editor must receive projectId "a".
        clickChild(binding, 1, R.id.ivRecordItemImg);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoClipsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a", intent.getStringExtra("projectId"));
        VideoClipsActivity editor = Robolectric.buildActivity(VideoClipsActivity.class, intent).setup().get();
        View root = ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        // The editor shows the draft's name in its first child and its cover in the second.
        assertEquals("Alpha", ((TextView) ((android.view.ViewGroup) root).getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) ((android.view.ViewGroup) root).getChildAt(1)).getDrawable());
    }

    @Test
    public void noDraftsShowsNoDataImage() {
        ActivityRecordBinding binding = open();
        assertEquals(View.VISIBLE, binding.ivRecordNoData.getVisibility());
        assertEquals(View.GONE, binding.rvRecordList.getVisibility());
    }

    @Test
    public void renameRefusesEmptyNameThenRenames() {
        draft("a", "Alpha", 1000);
        ActivityRecordBinding binding = open();
        clickChild(binding, 0, R.id.ivRecordItemMore);
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRecordEditUpdate);
        // The update text begins with the update string followed by two spaces.
        assertTrue(update.getText().toString().startsWith(activity.getString(R.string.update) + "  "));
        clickInDialog(R.id.llDialogRecordEditRename);

        // Pressing the right button with an empty name leaves the dialog open and the name
        // unchanged.
        clickInDialog(R.id.tvDialogReNameRight);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Alpha", HVEProjectManager.getProject("a").getName());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etDialogReNameText)).setText("Holiday");
        clickInDialog(R.id.tvDialogReNameRight);
        assertEquals("Holiday", HVEProjectManager.getProject("a").getName());
    }

    @Test
    public void copyAddsCopyAndCopyOfCopy() {
        draft("a", "Alpha", 1000);
        ActivityRecordBinding binding = open();
        clickChild(binding, 0, R.id.ivRecordItemMore);
        clickInDialog(R.id.llDialogRecordEditCopy);
        binding = idle();
        // The copy of "a" gets the id "a(2)" and is listed first.
        assertEquals(List.of("a(2)", "a"), shownIds(binding));

        // Position 0 is now "a(2)"; copying it gives "a(2)(2)", which keeps the name Alpha.
        clickChild(binding, 0, R.id.ivRecordItemMore);
        clickInDialog(R.id.llDialogRecordEditCopy);
        binding = idle();
        assertEquals(3, shownIds(binding).size());
        assertTrue(shownIds(binding).contains("a(2)(2)"));
        assertEquals("Alpha", HVEProjectManager.getProject("a(2)(2)").getName());
    }

    @Test
    public void deleteAsksThenRemovesAndLastDeleteShowsNoData() {
        draft("a", "Alpha", 1000);
        draft("b", "Beta", 2000);
        ActivityRecordBinding binding = open();
        clickChild(binding, 0, R.id.ivRecordItemMore);
        clickInDialog(R.id.llDialogRecordEditDel);
        // Cancel leaves both drafts in place.
        clickInDialog(R.id.tvDialogDeleteCancel);
        assertEquals(List.of("b", "a"), shownIds(idle()));

        clickChild(binding, 0, R.id.ivRecordItemMore);
        clickInDialog(R.id.llDialogRecordEditDel);
        // Position 0 is the newer "b"; confirming deletes it from the list and from the project
        // manager.
        clickInDialog(R.id.tvDialogDeleteRight);
        binding = idle();
        assertEquals(List.of("a"), shownIds(binding));
        assertNull(HVEProjectManager.getProject("b"));

        clickChild(binding, 0, R.id.ivRecordItemMore);
        clickInDialog(R.id.llDialogRecordEditDel);
        clickInDialog(R.id.tvDialogDeleteRight);
        // Deleting the last draft switches to the no-data image and leaves the project manager
        // with no drafts.
        binding = idle();
        assertEquals(View.VISIBLE, binding.ivRecordNoData.getVisibility());
        assertEquals(View.GONE, binding.rvRecordList.getVisibility());
        assertTrue(HVEProjectManager.getDraftProjects().isEmpty());
    }
}
