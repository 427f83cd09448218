package stark.common.core.agreement;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public abstract class AAgreement {
    public abstract void showDialog(Activity activity, AgreementConfig config, CBAgreement callback);

    protected void setTextStyle(CBAgreement callback, SpannableString spannableString, int privacyTermsColor) {
        //隐私政策文案的颜色
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(privacyTermsColor);

        //用户协议文案的颜色
        ForegroundColorSpan agreementSpan = new ForegroundColorSpan(privacyTermsColor);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callback.onPrivacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //设置点击后无下划线效果
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callback.onTermsClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //设置点击后无下划线效果
            }
        };
        int index = spannableString.toString().indexOf("《隐私政策》");
        int index1 = spannableString.toString().indexOf("《用户协议》");
        if (index >= 0) {
            spannableString.setSpan(privacySpan, index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (index1 >= 0) {
            spannableString.setSpan(agreementSpan, index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (index >= 0) {
            spannableString.setSpan(clickableSpan1, index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (index1 >= 0) {
            spannableString.setSpan(clickableSpan2, index1, index1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
