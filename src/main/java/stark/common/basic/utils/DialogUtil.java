/*
 * Builds a confirm popup from the stk_dialog_confirm layout with a title, content and up to three
 * buttons, each hidden when its text is empty. The cancel and sure buttons dismiss the popup and
 * then call their listener if one is given. The third button only dismisses.
 */
package stark.common.basic.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import stark.common.core.R;

public class DialogUtil {
    /**
     * 确认弹窗：取消、确定，以及可选的第三个按钮（文字为空时隐藏，点击只关闭弹窗）。
     * 返回已显示的弹窗，其中有头图 iv_header 和容器 rl_container。
     */
    public static BasePopupView asYNCConfirm(Activity activity, String title, String content, String cancelText,
                                             String sureText, String thirdText, OnConfirmListener confirmListener,
                                             OnCancelListener cancelListener) {
        BasePopupView popup = new BasePopupView(activity);
        View.inflate(activity, R.layout.stk_dialog_confirm, popup);
        setText(popup, R.id.tvStkConfirmTitle, title);
        setText(popup, R.id.tvStkConfirmContent, content);
        // Dismiss comes first, so the popup is already closing when the listener runs; with a null
        // listener, the tap just closes it.
        setText(popup, R.id.tvStkConfirmCancel, cancelText).setOnClickListener(v -> {
            popup.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        setText(popup, R.id.tvStkConfirmSure, sureText).setOnClickListener(v -> {
            popup.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        setText(popup, R.id.tvStkConfirmThird, thirdText).setOnClickListener(v -> popup.dismiss());
        return popup.show();
    }

    /**
     * Sets text and visibility together, and returns the view so the caller can chain a click
     * listener.
     */
    private static TextView setText(View parent, int id, String text) {
        TextView tv = parent.findViewById(id);
        tv.setText(text);
        // Null or empty text hides the view, so a null thirdText leaves only cancel and sure
        // visible.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return tv;
    }
}
