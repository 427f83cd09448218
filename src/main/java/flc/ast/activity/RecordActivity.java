/*
 * Shows the video editor's saved draft projects in a three-column grid and lets the user open,
 * rename, copy or delete each one. initData subscribes to the view model's draft list and copies
 * each non-empty result into listRecord, which feeds the adapter. Tapping a thumbnail opens the
 * clip editor for that project, while tapping the more icon stores the project id in draftId and
 * opens a bottom sheet from which the rename and delete dialogs branch. Each change goes through
 * HVEProjectManager with draftId and then asks the view model to load the drafts again, so the
 * grid follows the stored projects.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.viewmodel.MainViewModel;
import com.huawei.secure.android.common.intent.SafeIntent;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.RecordAdapter;
import flc.ast.databinding.ActivityRecordBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.view.container.StkLinearLayout;

public class RecordActivity extends BaseAc<ActivityRecordBinding> {

    /**
     * Backing list handed to the adapter; it is cleared and refilled from each non-empty draft
     * list the view model delivers.
     */
    private List<HVEProject> listRecord = new ArrayList<>();
    private RecordAdapter recordAdapter;

    @Override
    protected int onCreate() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.rvRecordList.setLayoutManager(new GridLayoutManager(mContext, 3));
        recordAdapter = new RecordAdapter();
        mDataBinding.rvRecordList.setAdapter(recordAdapter);
        // Only these two child views report through the child-click listener, and they are the
        // only ids onItemClickCallback acts on.
        recordAdapter.addChildClickViewIds(R.id.ivRecordItemImg, R.id.ivRecordItemMore);
        recordAdapter.setOnItemClickListener(this);
        recordAdapter.setOnItemChildClickListener(this);
        // The three dialogs are built once here and reused; the click callbacks dereference their
        // fields, so they must exist before any item or dialog button can be tapped.
        editDialog();
        reNameDialog();
        deleteDialog();

    }

    @Override
    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Any click whose view id is neither the thumbnail nor the more icon falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.ivRecordItemImg:
                SafeIntent intent = new SafeIntent(new Intent());
                intent.setClass(this, VideoClipsActivity.class);
                // Opens the editor on an existing project, identified by the projectId extra,
                // rather than starting a new one.
                intent.putExtra("clipsViewType", 3);
                intent.putExtra("extra_from_self_mode", true);
                intent.putExtra("projectId", recordAdapter.getItem(position).getProjectId());
                startActivity(intent);
                break;
            case R.id.ivRecordItemMore:
                // draftId is the shared target for every later action in the edit, rename and
                // delete dialogs, so it must be set before the sheet is shown.
                draftId = recordAdapter.getItem(position).getProjectId();
                savePath = recordAdapter.getItem(position).getCoverPath();
                // Builds the sheet's header from the update label, two spaces and the project's
                // creation time formatted as year.month.day hour:minute.
                dialogUpdate.setText(getString(R.string.update) + "  " + TimeUtils.millis2String(recordAdapter.getItem(position).getCreateTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm")));
                myEditDialog.show();
                break;
        }
    }

    @Override
    protected void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.llDialogRecordEditDel:
                myEditDialog.dismiss();
                myDeleteDialog.show();
                break;
            case R.id.llDialogRecordEditRename:
                myEditDialog.dismiss();
                myReNameDialog.show();
                break;
            case R.id.llDialogRecordEditCopy:
                // The copy is stored under the original id with "(2)" appended, so copying a
                // project "abc" yields "abc(2)".
                HVEProjectManager.copyDraft(draftId, draftId + "(2)");
                mainViewModel.initDraftProjects();
                myEditDialog.dismiss();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogDeleteRight:
                HVEProjectManager.deleteProject(draftId);
                // Drops every adapter entry whose id matches the deleted project from listRecord
                // before the reload.
                for (HVEProject project : recordAdapter.getValidData()) {
                    if (project.getProjectId().equals(draftId)){
                        listRecord.remove(project);
                    }
                }
                // Asks the view model to load the drafts again so the observer in initData redraws
                // the grid; the copy and rename branches do the same.
                mainViewModel.initDraftProjects();
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogReNameCancel:
                myReNameDialog.dismiss();
                break;
            case R.id.tvDialogReNameRight:
                String text = etRename.getText().toString();
                // An empty name leaves the rename dialog open and changes nothing, because this
                // return skips the update and the dismiss.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                HVEProjectManager.updateProjectName(draftId, text);
                mainViewModel.initDraftProjects();
                myReNameDialog.dismiss();
                break;
        }
    }


    private MainViewModel mainViewModel;

    @Override
    protected void initData() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        mainViewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);
        mainViewModel.getDraftProjects()
                .observe(this, drafts -> {
                    // A non-empty result replaces listRecord and shows the grid; an empty one only
                    // hides the grid and shows the no-data image, without touching the adapter's
                    // list.
                    if (drafts.size() > 0) {
                        listRecord.clear();
                        for (HVEProject hveProject : drafts) {
                            listRecord.add(hveProject);
                        }
                        recordAdapter.setList(listRecord);
                        mDataBinding.rvRecordList.setVisibility(View.VISIBLE);
                        mDataBinding.ivRecordNoData.setVisibility(View.GONE);
                    } else {
                        mDataBinding.rvRecordList.setVisibility(View.GONE);
                        mDataBinding.ivRecordNoData.setVisibility(View.VISIBLE);
                    }
                });

        // Triggers the first load after the observer is registered, so the first result reaches
        // it.
        mainViewModel.initDraftProjects();
    }


    private Dialog myEditDialog;
    private TextView dialogUpdate;

    private Dialog myReNameDialog;
    private EditText etRename;

    private Dialog myDeleteDialog;
    /**
     * Id of the project chosen through its more icon; the copy, rename and delete actions all
     * operate on it.
     */
    private String draftId;
    private String savePath;


    private void editDialog() {
        myEditDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_record_edit, null);
        myEditDialog.setContentView(inflate);
        myEditDialog.setCancelable(true);
        Window window = myEditDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying by 1 keeps the full screen width, so the sheet spans the display edge to
        // edge.
        params.width = dm.widthPixels * 1;
        window.setAttributes(params);
        dialogUpdate = inflate.findViewById(R.id.tvDialogRecordEditUpdate);
        StkLinearLayout llDialogRecordEditRename = inflate.findViewById(R.id.llDialogRecordEditRename);
        StkLinearLayout llDialogRecordEditCopy = inflate.findViewById(R.id.llDialogRecordEditCopy);
        StkLinearLayout llDialogRecordEditDel = inflate.findViewById(R.id.llDialogRecordEditDel);
        llDialogRecordEditRename.setOnClickListener(this);
        llDialogRecordEditCopy.setOnClickListener(this);
        llDialogRecordEditDel.setOnClickListener(this);
    }

    private void reNameDialog() {
        myReNameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myReNameDialog.setContentView(inflate);
        // Not cancelable, so the dialog closes only through its own cancel or confirm buttons,
        // which both route to onClickCallback.
        myReNameDialog.setCancelable(false);
        Window window = myReNameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dm.widthPixels * 1;
        window.setAttributes(params);
        TextView tvDialogReNameCancel = inflate.findViewById(R.id.tvDialogReNameCancel);
        TextView tvDialogReNameRight = inflate.findViewById(R.id.tvDialogReNameRight);
        etRename = inflate.findViewById(R.id.etDialogReNameText);
        tvDialogReNameCancel.setOnClickListener(this);
        tvDialogReNameRight.setOnClickListener(this);
    }

    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        // Like the rename dialog, it closes only via its cancel and confirm buttons.
        myDeleteDialog.setCancelable(false);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dm.widthPixels * 1;
        window.setAttributes(params);
        TextView tvDialogDeleteCancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        TextView tvDialogDeleteRight = inflate.findViewById(R.id.tvDialogDeleteRight);
        tvDialogDeleteCancel.setOnClickListener(this);
        tvDialogDeleteRight.setOnClickListener(this);
    }


}
