// Stand-in for the video-editor UI kit's editing screen (com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity),
// which no registry serves and which is not rebuilt: it opens the draft named by the "projectId" extra and
// shows its name and cover.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.secure.android.common.intent.SafeIntent;

public class VideoClipsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HVEProject project = HVEProjectManager.getProject(new SafeIntent(getIntent()).getStringExtra("projectId"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(project == null ? "?" : project.getName());
        ImageView cover = new ImageView(this);
        if (project != null && project.getCoverPath() != null) {
            cover.setImageBitmap(BitmapFactory.decodeFile(project.getCoverPath()));
        }
        root.addView(name);
        root.addView(cover);
        setContentView(root);
    }
}
