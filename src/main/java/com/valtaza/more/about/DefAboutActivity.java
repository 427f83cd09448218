/*
 * Fills an about screen at runtime from AppUtils with the app's icon, name and version name, and
 * gives it a back button that finishes the activity.
 */
package com.valtaza.more.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.valtaza.more.R;

/**
 * 关于我们：应用图标、名称和版本
 */
public class DefAboutActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DefAboutActivity.class);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the calls that follow then throw.
        setContentView(R.layout.more_activity_about);
        findViewById(R.id.tvMoreBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvMoreTitle)).setText(R.string.more_about);
        ((ImageView) findViewById(R.id.ivMoreAboutIcon)).setImageDrawable(AppUtils.getAppIcon());
        ((TextView) findViewById(R.id.tvMoreAboutName)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tvMoreAboutVersion)).setText(getString(R.string.more_version, AppUtils.getAppVersionName()));
    }
}
