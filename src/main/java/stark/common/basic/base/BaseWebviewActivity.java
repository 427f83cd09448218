/*
 * Shows one web page in a WebView that fills the activity, loading the address that start puts
 * into the intent extra.
 */
package stark.common.basic.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * description：网页页面，打开传入的地址（默认的隐私政策、用户协议为随应用发布的本地页面）
 */
public class BaseWebviewActivity extends Activity {
    /**
     * Pages bundled in the app's assets, loaded from local files rather than the network.
     */
    public static final String DEF_PRIVACY = "file:///android_asset/privacy.html";
    public static final String DEF_TERMS = "file:///android_asset/terms.html";

    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity, such as the Application, has no task to start into,
        // so NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
