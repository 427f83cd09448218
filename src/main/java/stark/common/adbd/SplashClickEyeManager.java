/*
 * Shrinks a splash ad view into a small click-eye window in a screen corner and moves it to a new
 * parent so it stays drawn above other content. A caller first passes the ad, its view and the
 * decor view to setSplashInfo, which also sizes the small window. The animation then moves the
 * view into an animator container and scales and translates it there. When the animation ends, the
 * view moves into a fresh FrameLayout placed inside the target container. One lazily created
 * instance holds this state for every caller, and the nested listener clears it once the ad's own
 * click-eye animation finishes.
 */
package stark.common.adbd;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

/**
 * 开屏广告点击眼管理类
 */
public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static SplashClickEyeManager mInstance;
    private TTSplashAd mSplashAd;
    private View mSplashShowView;
    /**
     * getLocationOnScreen writes x into index 0 and y into index 1; it is filled each time
     * setSplashInfo runs.
     */
    private int[] mOriginSplashPos = new int[2];
    /**
     * Decor view size read once in setSplashInfo. It stands in when the animator container has not
     * been laid out and reports zero size.
     */
    private int mDecorViewWidth;
    private int mDecorViewHeight;
    private boolean mIsSupportSplashClickEye = false;
    /**
     * Final pixel size of the shrunk window, set by initClickEyeViewData either from the ad's dp
     * size or from a 9:16 default.
     */
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    /**
     * LEFT or RIGHT; picks which side margin anchors the shrunk window horizontally.
     */
    private int mClickEyeViewPos;
    private int mClickEyeViewAnimationTime;

    private SplashClickEyeManager() {
        // No ad is stored yet at construction, so this always takes the default-size branch;
        // setSplashInfo recomputes the size once an ad is present.
        initClickEyeViewData(Utils.getApp());
        mClickEyeViewMargin = SizeUtils.dp2px(16);
        mClickEyeViewMarginBottom = SizeUtils.dp2px(100);
        //默认右侧
        mClickEyeViewPos = RIGHT;
        //默认时长
        mClickEyeViewAnimationTime = 300;
    }

    /**
     * The field is checked twice. The outer read skips the lock once the instance exists, and the
     * inner read inside the lock stops two threads that both saw null from creating two instances.
     */
    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses the ad's requested size when it supplies one, converting both dp values to pixels.
     * Otherwise the width is 30% of the shorter screen edge and the height follows 16:9. For
     * example, a 1080 px short edge gives width round(324.0)=324 and height round(324*16/9f)=576.
     */
    private void initClickEyeViewData(Context context) {
        int minEdge = Math.min(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenWidth());
        if (mSplashAd == null || mSplashAd.getSplashClickEyeSizeToDp() == null) {
            mClickEyeViewWidth = Math.round(minEdge * 0.3f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f);
        } else {
            int[] clickEyeSizeToDp = mSplashAd.getSplashClickEyeSizeToDp();
            mClickEyeViewWidth = SizeUtils.dp2px(clickEyeSizeToDp[0]);
            mClickEyeViewHeight = SizeUtils.dp2px(clickEyeSizeToDp[1]);
        }
    }

    /**
     * Must run before startSplashClickEyeAnimationInTwoActivity, which returns null while the ad
     * or view is missing. The decor view should already be laid out, because its width and height
     * are read only here.
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashShowView, View decorView) {
        mSplashAd = splashAd;
        mSplashShowView = splashShowView;
        mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        // Runs after mSplashAd is stored, so the ad's own click-eye size, when present, replaces
        // the default.
        initClickEyeViewData(Utils.getApp());
    }

    /**
     * After this call, startSplashClickEyeAnimationInTwoActivity returns null, and the next size
     * calculation falls back to the default.
     */
    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashShowView = null;
    }

    public TTSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Reuses the view stored by setSplashInfo instead of taking one as an argument, and also
     * refuses to run when no ad is stored.
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(final ViewGroup animatorContainer, final ViewGroup splashViewContainer, AnimationCallBack callBack) {
        if (animatorContainer == null || splashViewContainer == null || mSplashAd == null || mSplashShowView == null) {
            return null;
        }
        return startSplashClickEyeAnimation(mSplashShowView, animatorContainer, splashViewContainer, callBack);
    }

    /**
     * Returns the FrameLayout that will hold the shrunk splash. It stays empty and unattached
     * until the animation ends; then the splash is moved into it and it is added to
     * splashViewContainer. Only splash and splashViewContainer are null-checked here.
     */
    public ViewGroup startSplashClickEyeAnimation(final View splash, final ViewGroup animatorContainer, final ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        if (splash == null || splashViewContainer == null) {
            return null;
        }
        //=======================尺寸计算========================
        final int[] splashScreenPos = new int[2];
        // Read before the splash is moved to a new parent, so it holds the original on-screen
        // position that onAnimationEnd later adds back in.
        splash.getLocationOnScreen(splashScreenPos);
        Context context = splashViewContainer.getContext();
        int splashWidth = splash.getWidth();
        int splashHeight = splash.getHeight();
        int animatorContainerWidth = animatorContainer.getWidth();
        int animatorContainerHeight = animatorContainer.getHeight();
        // A container that has not been measured reports 0, so the decor size from setSplashInfo
        // is used; that size is itself 0 if setSplashInfo never ran.
        if (animatorContainerWidth == 0) {
            animatorContainerWidth = mDecorViewWidth;
        }
        if (animatorContainerHeight == 0) {
            animatorContainerHeight = mDecorViewHeight;
        }
        //计算出动画执行缩放和位移所需数值
        float scaleWidthValue = (float) mClickEyeViewWidth / splashWidth;
        float scaleHeightValue = (float) mClickEyeViewHeight / splashHeight;
        final float animationDistX;
        if (mClickEyeViewPos == LEFT) {
            animationDistX = mClickEyeViewMargin;
        } else {
            // On the right, the window's left edge sits one margin plus its width in from the
            // right edge. With a 1080 px container, 48 px margin and 324 px width, that is 1080 -
            // 48 - 324 = 708.
            animationDistX = animatorContainerWidth - mClickEyeViewMargin - mClickEyeViewWidth;
        }
        // The bottom margin works the same way vertically: with a 2340 px container, 300 px margin
        // and 576 px height, the result is 2340 - 300 - 576 = 1464.
        final float animationDistY = animatorContainerHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;
        //=======================属性动画处理========================
        //说明：动画效果为：缩放位移到一个位置，同时添加View到指定View，
        // 再从指定View中移除，目的是让孩子View在最上层显示
        //将开屏从父View中移除
        removeFromParent(splash);
        //开屏添加到动画容器中去
        animatorContainer.addView(splash, new FrameLayout.LayoutParams(splashWidth, splashHeight));
        //通过在指定View上的动画执行添加View移动到Window
        final FrameLayout splashViewLayout = new FrameLayout(context);
        // Pivot at the top-left corner so scaling shrinks toward that corner, and x/y put the
        // scaled view's top-left exactly on the computed target.
        splash.setPivotX(0);
        splash.setPivotY(0);
        splash.animate().scaleX(scaleWidthValue)
                .scaleY(scaleHeightValue)
                .x(animationDistX)
                .y(animationDistY)
                .setInterpolator(new OvershootInterpolator(0f))
                .setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //将开屏从AnimatorView中移除
                        removeFromParent(splash);
                        //还原动画，为下次前台使用广告View做处理
                        splash.setScaleX(1);
                        splash.setScaleY(1);
                        splash.setX(0);
                        splash.setY(0);
                        //获取最上层splashView的LocationOnScreen
                        int[] location1 = new int[2];
                        splashViewContainer.getLocationOnScreen(location1);
                        // Moves the target point into splashViewContainer coordinates: it
                        // subtracts that container's screen origin and adds the splash's original
                        // screen offset. With both at (0,0), the layout lands at (708, 1464) from
                        // the example above.
                        float x1 = animationDistX - location1[0] + splashScreenPos[0];
                        float y1 = animationDistY - location1[1] + splashScreenPos[1];
                        //SplashShowView添加到次级View以显示View，然后offset位移显示
                        splashViewLayout.addView(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        //要显示的最级View添加到指定View上显示
                        splashViewContainer.addView(splashViewLayout, lp);
                        //现在splashViewLayout位置到屏幕左边x1距离，y1距离
                        splashViewLayout.setTranslationX(x1);
                        splashViewLayout.setTranslationY(y1);
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        return splashViewLayout;
    }

    /**
     * 动画回调
     */
    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        this.mIsSupportSplashClickEye = supportSplashClickEye;
    }

    /**
     * Detaches only when the parent is a ViewGroup; a null view or one without a parent is left
     * alone, so repeated calls do nothing extra.
     */
    private static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 开屏广告点击眼状态的监听，广告点击眼被关闭时需要清空监听指向的对象，防止内存泄露
     */
    static class SplashClickEyeListener implements ISplashClickEyeListener {
        /**
         * Soft references, so this listener does not itself strongly hold the splash view or the
         * ad.
         */
        private SoftReference<View> mSplashView;
        private SoftReference<TTSplashAd> mSplashAd;

        public SplashClickEyeListener(View splashView, TTSplashAd splashAd) {
            mSplashView = new SoftReference<>(splashView);
            mSplashAd = new SoftReference<>(splashAd);
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {

        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // Acts once per live view. After the view is hidden and detached, both references are
            // nulled, so a later call only clears the manager's data again.
            if (mSplashView != null && mSplashView.get() != null) {
                mSplashView.get().setVisibility(View.GONE);
                removeFromParent(mSplashView.get());
                mSplashView = null;
                mSplashAd = null;
            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }

    }
}
