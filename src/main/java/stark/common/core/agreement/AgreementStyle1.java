/*
 * Shows the agreement as a standard AlertDialog: an image header or custom text title, the linked
 * content text, and the builder's own negative and positive buttons, which report false or true to
 * the callback. The dialog is made non-cancelable, so back and outside touches do not close it.
 * Button styling is applied after show(), since getButton returns the buttons only once the dialog
 * has been created.
 */
package stark.common.core.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;

public class AgreementStyle1 extends AAgreement {
    @Override
    public void showDialog(Activity activity, AgreementConfig config, CBAgreement callback) {
        SpannableString spannableString = new SpannableString(config.getContent());
        setTextStyle(callback, spannableString,config.getPrivacyTermsColor());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 弹框内容布局
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 设置标题图片或文字标题
        if(config.getStyle() == config.IMAGE_TITLE_STYLE){
            // The image header goes inside the content layout above the text, stretched to the
            // dialog width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView background = new ImageView(activity);
            background.setBackground(activity.getResources().getDrawable(config.getImageResId()));
            mainLayout.addView(background,params);
        }else if(config.getStyle() == config.TEXT_TITLE_STYLE){
            // Reached only when style equals the text constant; this title goes to setCustomTitle
            // rather than the layout, with the top margin applied as top padding in pixels, and
            // any other style value leaves the dialog with no title.
            TextView textView = new TextView(activity);
            textView.setTextColor(config.getTitleColor());
            textView.setText(config.getTitle());
            textView.setTextSize(config.getTitleTextSize());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0,config.getTitleTopMargin(),0,0);
            builder.setCustomTitle(textView);
        }

        // 设置消息文本
        final TextView textView = new TextView(activity);
        textView.setText(spannableString);
        textView.setTextColor(config.getContentColor());
        textView.setTextSize(config.getContentTextSize());
        // Without this, the ClickableSpans from setTextStyle would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        textView.setGravity(Gravity.CENTER);


        // These margins are raw pixels, not converted from dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置内容文本的外边距
        params.setMargins(20, 50, 20, 20); // 设置上下左右边距
        params.gravity = Gravity.CENTER_HORIZONTAL; // 设置居中显示

        mainLayout.addView(textView, params);

        builder.setView(mainLayout);

        // Builder buttons also dismiss the dialog themselves, so each callback call only reports
        // the choice.
        builder.setNegativeButton(config.getNegText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onUserClick(false);
            }
        });
        builder.setPositiveButton(config.getPosText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onUserClick(true);
            }
        });

        AlertDialog dialog = builder.create();
        // Blocks back-key and outside-touch dismissal, so the user must press a button.
        dialog.setCancelable(false);
        float density = activity.getResources().getDisplayMetrics().density;
        // The dp radius is scaled to pixels, and eight equal values give all four corners the same
        // x and y radius; 8 dp at density 3 gives 24 px.
        float radius = config.getCornerRadius() * density;
        float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(config.getDialogBackgroundColor());
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        // 设置圆角背景
        dialog.getWindow().setBackgroundDrawable(shapeDrawable);
        // Must come before getButton below, which returns null until the dialog has been created.
        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextSize(config.getPosButtonTextSize());
        positiveButton.setTextColor(config.getPosButtonColor());
        negativeButton.setTextSize(config.getNegButtonTextSize());
        negativeButton.setTextColor(config.getNegButtonColor());

        // 两个按钮使用相同的权重
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        // Both buttons share this one LayoutParams object with weight 10, so they split the button
        // row equally.
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);

        //设置宽度
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // 80% of the app screen width, e.g. 864 px on a 1080 px wide screen.
        windowParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(windowParams);
    }
}
