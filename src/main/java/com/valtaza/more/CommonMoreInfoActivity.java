/*
 * Shows a screen with links to the privacy and terms pages, an about screen, and a
 * personal-recommendation switch. Callers build a Config with its Builder and pass it to start,
 * which carries it as a serializable intent extra that onCreate reads back. MorePrefUtil decides
 * whether the switch row is visible and whether it starts checked, and each toggle writes the new
 * value straight back there.
 */
package com.valtaza.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.valtaza.more.about.DefAboutActivity;

import java.io.Serializable;

import stark.common.basic.base.BaseWebviewActivity;

/**
 * 通用的更多页面：隐私政策、用户协议、关于我们、个性化推荐
 */
public class CommonMoreInfoActivity extends Activity implements View.OnClickListener {
    /**
     * start stores the Config under this key and onCreate reads it from the same key, so the two
     * must match.
     */
    private static final String EXTRA_CONFIG = "more_config";

    protected Config mConfig;

    public static void start(Context context, Config config) {
        start(context, CommonMoreInfoActivity.class, config);
    }

    /**
     * Lets a subclass be launched in place of this class; it receives the same Config extra.
     */
    public static void start(Context context, Class<? extends CommonMoreInfoActivity> clazz, Config config) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_CONFIG, config);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_common);
        // Read before any click can arrive, since the privacy and terms clicks take their URLs
        // from it.
        mConfig = (Config) getIntent().getSerializableExtra(EXTRA_CONFIG);
        findViewById(R.id.tvMoreBack).setOnClickListener(this);
        findViewById(R.id.tvMorePrivacy).setOnClickListener(this);
        findViewById(R.id.tvMoreTerms).setOnClickListener(this);
        findViewById(R.id.tvMoreAbout).setOnClickListener(this);
        // The row stays hidden unless the stored show flag is true, and that flag defaults to
        // false.
        findViewById(R.id.llMoreRecommend).setVisibility(MorePrefUtil.isPersonalRecommendShow() ? View.VISIBLE : View.GONE);
        CompoundButton swRecommend = findViewById(R.id.swMoreRecommend);
        swRecommend.setChecked(MorePrefUtil.isPersonalRecommendOn());
        swRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> MorePrefUtil.setPersonalRecommendOn(isChecked));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvMoreBack) {
            finish();
        } else if (id == R.id.tvMorePrivacy) {
            BaseWebviewActivity.start(this, mConfig.urlPrivacy);
        } else if (id == R.id.tvMoreTerms) {
            BaseWebviewActivity.start(this, mConfig.urlTerms);
        } else if (id == R.id.tvMoreAbout) {
            DefAboutActivity.start(this);
        }
    }

    public static class Config implements Serializable {
        private String urlPrivacy;
        private String urlTerms;

        public static class Builder {
            private final Config config = new Config();

            public Builder urlPrivacy(String urlPrivacy) {
                config.urlPrivacy = urlPrivacy;
                return this;
            }

            public Builder urlTerms(String urlTerms) {
                config.urlTerms = urlTerms;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
