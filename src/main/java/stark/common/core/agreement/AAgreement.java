/*
 * Base for agreement dialogs: each subclass builds and shows its dialog in showDialog, and can use
 * setTextStyle to color the privacy-policy and user-agreement phrases in the content and make them
 * tappable. Taps on those phrases go to the CBAgreement callback. The spans only react to taps
 * when the TextView showing the string uses LinkMovementMethod, which both shown subclasses set.
 */
package stark.common.core.agreement;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public abstract class AAgreement {
    /**
     * Implementations build the dialog from config and report link taps and the agree or refuse
     * choice through callback.
     */
    public abstract void showDialog(Activity activity, AgreementConfig config, CBAgreement callback);

    /**
     * Marks only the first occurrence of each bracketed phrase with a color span and a click span;
     * a phrase missing from the text is skipped, so the string may contain either, both or
     * neither.
     */
    protected void setTextStyle(CBAgreement callback, SpannableString spannableString, int privacyTermsColor) {
        //隐私政策文案的颜色
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(privacyTermsColor);

        //用户协议文案的颜色
        ForegroundColorSpan agreementSpan = new ForegroundColorSpan(privacyTermsColor);

        // Both click spans override updateDrawState without calling super, so the default link
        // color and underline are not applied and the ForegroundColorSpan color shows instead.
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callback.onPrivacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //设置点击后无下划线效果
            }
        };
        ClickableSpan termsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callback.onTermsClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //设置点击后无下划线效果
            }
        };
        // Each phrase is six characters including its brackets, so index to index + 6 covers the
        // whole phrase; a phrase found at 40 is spanned over 40 to 46.
        int privacyIndex = spannableString.toString().indexOf("《隐私政策》");
        int termsIndex = spannableString.toString().indexOf("《用户协议》");
        // indexOf returns -1 when the phrase is absent, so these checks keep setSpan from getting
        // a negative start.
        if (privacyIndex >= 0) {
            spannableString.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (termsIndex >= 0) {
            spannableString.setSpan(agreementSpan, termsIndex, termsIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (privacyIndex >= 0) {
            spannableString.setSpan(privacyClickSpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (termsIndex >= 0) {
            spannableString.setSpan(termsClickSpan, termsIndex, termsIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
