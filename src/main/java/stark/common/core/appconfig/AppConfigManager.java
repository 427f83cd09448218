/*
 * Parses the app_config.json asset with Gson into one Config when the singleton is first
 * requested, and serves it through read-only accessors. If the asset cannot be opened, or Gson
 * returns null for it, a Config built from field defaults is used, so the root object is never
 * null. Ad slots and pages are looked up by the decimal string of their integer key. A missing
 * slot yields a fresh, disabled AFTConfig, while a missing page yields null. PageFFTConfig is the
 * only part with mutable state: a visit counter kept on the loaded object.
 */
package stark.common.core.appconfig;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * description：应用配置（审核状态、回前台开屏间隔、广告开关与频率、弹窗文案）。
 * 读自随应用发布的本地文件 assets/app_config.json，不访问网络；缺省值为不显示广告。
 */
public class AppConfigManager {
    private static final String CONFIG_FILE = "app_config.json";

    public static AppConfigManager getInstance() {
        return AppConfigManagerHolder.sManager;
    }

    /**
     * The holder class defers loading the file until the first getInstance call, with thread
     * safety coming from class initialisation.
     */
    private static class AppConfigManagerHolder {
        private static AppConfigManager sManager = new AppConfigManager();
    }

    private final Config mConfig;

    private AppConfigManager() {
        Config config = null;
        // try-with-resources closes the reader, and with it the asset stream, whether parsing
        // succeeds or not.
        try (Reader reader = new InputStreamReader(Utils.getApp().getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, Config.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gson returns null for an empty file, so both an empty file and a failed read fall back
        // to all defaults.
        mConfig = config != null ? config : new Config();
    }

    /**
     * 是否处于应用商店审核中（审核中不显示广告）
     */
    public boolean ff_appIsReviewing(Context context) {
        return mConfig.reviewing;
    }

    /**
     * 应用在后台超过该时长（毫秒）后回到前台，再次显示开屏
     */
    public long getLaunchInterval() {
        return mConfig.launchInterval;
    }

    public boolean isLaunchADEnable() {
        return mConfig.launchAD;
    }

    public int adSplashClickType() {
        return mConfig.adSplashClickType;
    }

    public int adDownloadType() {
        return mConfig.adDownloadType;
    }

    /**
     * 广告位配置
     *
     * @param type 1 横幅，2 信息流/列表，3 启动插屏
     */
    public AFTConfig getAFTConfig(int type) {
        // JSON map keys are strings, so type 2 is looked up as "2". An absent slot returns a new
        // AFTConfig with ads off, type 1 and rate 0.
        AFTConfig config = mConfig.aft.get(String.valueOf(type));
        return config != null ? config : new AFTConfig();
    }

    /**
     * 页面广告配置，未配置的页面返回 null
     */
    public PageFFTConfig getPageConfig(int pageIndex) {
        // Callers must handle null here, unlike with getAFTConfig.
        return mConfig.pages.get(String.valueOf(pageIndex));
    }

    public CFMConfig getDialogConfig() {
        return mConfig.dialog;
    }

    public CFMTextConfig getDialogTextConfig() {
        return mConfig.dialogText;
    }

    /**
     * 应用推广配置：本地配置中没有推广内容
     */
    public void appPromoConfig(Activity activity) {
    }

    /**
     * Field initialisers act as defaults. Gson builds Config through its no-argument constructor
     * and overwrites only the keys present, so a file giving just reviewing keeps launchInterval
     * at 30000.
     */
    private static class Config {
        boolean reviewing = false;
        long launchInterval = 30000;
        boolean launchAD = false;
        int adSplashClickType = 1;
        int adDownloadType = 1;
        Map<String, AFTConfig> aft = new HashMap<>();
        Map<String, PageFFTConfig> pages = new HashMap<>();
        CFMConfig dialog = new CFMConfig();
        CFMTextConfig dialogText = new CFMTextConfig();
    }

    /**
     * Settings for one ad slot. Each field keeps its initialiser value when the file omits it.
     */
    public static class AFTConfig {
        private boolean adEnable = false;
        private int adType = 1;
        private int rate = 0;

        public boolean isADEnable() {
            return adEnable;
        }

        public int getADType() {
            return adType;
        }

        public int getRate() {
            return rate;
        }
    }

    /**
     * 页面广告：进入页面 interval 次后显示一次
     */
    public static class PageFFTConfig {
        private boolean adEnable = false;
        private int adType = 1;
        private int interval = 1;
        /**
         * transient keeps Gson from reading or writing this field, so every load starts at 0. The
         * counter lives on the shared loaded object, so it carries across visits until resetState.
         */
        private transient int count;

        /**
         * When ads are off, short-circuiting leaves the counter untouched. With interval 3, the
         * first two calls return false and the third returns true. Later calls stay true until
         * resetState.
         */
        public boolean checkADState() {
            return adEnable && ++count >= interval;
        }

        public int getADType() {
            return adType;
        }

        /**
         * Starts the interval over, so the next true comes after interval more calls to
         * checkADState.
         */
        public void resetState() {
            count = 0;
        }
    }

    /**
     * Dialog switches, each false unless the file sets it.
     */
    public static class CFMConfig {
        private boolean showDlg = false;
        private boolean showVIPBtn = false;
        private boolean showDlgAd = false;

        public boolean isShowDlg() {
            return showDlg;
        }

        public boolean isShowVIPBtn() {
            return showVIPBtn;
        }

        public boolean isShowDlgAd() {
            return showDlgAd;
        }
    }

    /**
     * Dialog texts, with built-in defaults used when the file omits them.
     */
    public static class CFMTextConfig {
        private String content = "观看一段广告后继续使用";
        private String cancelText = "取消";
        private String sureText = "确定";
        private String vipText = "开通VIP";

        public String getContent() {
            return content;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getSureText() {
            return sureText;
        }

        public String getVipText() {
            return vipText;
        }
    }

    /**
     * 广告 id 配置，由接入广告网络的应用传给广告管理器
     */
    public static class ADConfig {
        private final String idApp;
        private final String idBanner;
        private final String idExpress;
        private final String idRewardVideo;
        private final String idInterstitial;
        private final String idFullVideo;
        private final String idSplashLowest;
        private final int idSplashTimeout;

        public ADConfig(String idApp, String idBanner, String idExpress, String idRewardVideo, String idInterstitial,
                        String idFullVideo, String idSplashLowest, int idSplashTimeout) {
            this.idApp = idApp;
            this.idBanner = idBanner;
            this.idExpress = idExpress;
            this.idRewardVideo = idRewardVideo;
            this.idInterstitial = idInterstitial;
            this.idFullVideo = idFullVideo;
            this.idSplashLowest = idSplashLowest;
            this.idSplashTimeout = idSplashTimeout;
        }

        public String idApp() {
            return idApp;
        }

        public String idBanner() {
            return idBanner;
        }

        public String idExpress() {
            return idExpress;
        }

        public String idRewardVideo() {
            return idRewardVideo;
        }

        public String idInterstitial() {
            return idInterstitial;
        }

        public String idFullVideo() {
            return idFullVideo;
        }

        public String idSplashLowest() {
            return idSplashLowest;
        }

        public int idSplashTimeout() {
            return idSplashTimeout;
        }

        @Override
        public String toString() {
            // Lists all eight fields in declaration order.
            return "ADConfig{idApp=" + idApp + ", idBanner=" + idBanner + ", idExpress=" + idExpress
                    + ", idRewardVideo=" + idRewardVideo + ", idInterstitial=" + idInterstitial
                    + ", idFullVideo=" + idFullVideo + ", idSplashLowest=" + idSplashLowest
                    + ", idSplashTimeout=" + idSplashTimeout + "}";
        }
    }
}
