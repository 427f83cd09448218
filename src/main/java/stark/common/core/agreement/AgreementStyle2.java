/*
 * Shows the agreement as an AlertDialog whose content layout holds the header, the linked content
 * text, an agreement checkbox and two custom buttons in place of the builder's buttons. The
 * positive button dismisses the dialog and reports true only once the checkbox is ticked, and
 * otherwise shows a toast. The negative button reports false. Click listeners are attached after
 * create() because they capture the dialog, and the dialog is made non-cancelable.
 */
package stark.common.core.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

import stark.common.basic.utils.ToastUtil;

public class AgreementStyle2 extends AAgreement {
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
            // Same header choice as AgreementStyle1: an image view in the layout for the image
            // style, a custom title for the text style, and nothing for any other style value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView background = new ImageView(activity);
            background.setBackground(activity.getResources().getDrawable(config.getImageResId()));
            mainLayout.addView(background,params);
        }else if(config.getStyle() == config.TEXT_TITLE_STYLE){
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
        // Needed for setTextStyle's click spans to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // Content is left aligned here, unlike the centered text of AgreementStyle1.
        textView.setGravity(Gravity.LEFT);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置内容文本的外边距
        params.setMargins(20, 50, 20, 20); // 设置上下左右边距
        params.gravity = Gravity.CENTER_HORIZONTAL; // 设置居中显示


        mainLayout.addView(textView, params);

        //添加勾选框
        CheckBox ckAgree = new CheckBox(activity);
        // The checkbox text size and label are fixed rather than taken from config; only its color
        // follows the content color.
        ckAgree.setTextSize(12);
        ckAgree.setTextColor(config.getContentColor());
        ckAgree.setText("我已阅读并同意上述条款");
        LinearLayout.LayoutParams ckParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Raw pixel margins with no bottom margin, so the positive button's top margin sets the
        // gap below the checkbox.
        ckParams.setMargins(20, 20, 20, 0);

        mainLayout.addView(ckAgree,ckParams);


        //正向按钮
        Button positiveButton = new Button(activity);
        positiveButton.setText(config.getPosText());
        positiveButton.setTextColor(config.getPosButtonColor());
        positiveButton.setTextSize(config.getPosButtonTextSize());

        // Height 50 dp with 15 dp side and top margins, converted to pixels; at density 3 that is
        // 150 px high with 45 px margins.
        LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        positiveParams.setMargins(ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), 0);

        // A rounded 10 dp background replaces the default button background, so config's positive
        // background color fills the button.
        GradientDrawable posButtonBg = new GradientDrawable();
        posButtonBg.setColor(config.getPosButtonBgColor()); //正向按钮背景色
        posButtonBg.setCornerRadius(ConvertUtils.dp2px(10));
        positiveButton.setBackground(posButtonBg);


        positiveParams.gravity = Gravity.CENTER;

        mainLayout.addView(positiveButton,positiveParams);

        //添加负向按钮
        Button negativeButton = new Button(activity);
        negativeButton.setText(config.getNegText());
        negativeButton.setTextColor(config.getNegButtonColor());
        negativeButton.setTextSize(config.getNegButtonTextSize());

        // 40 dp high, 10 dp shorter than the positive button, with 15 dp margins on every side,
        // including the bottom edge of the dialog.
        LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40));
        negativeParams.setMargins(ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), ConvertUtils.dp2px(15), ConvertUtils.dp2px(15));

        // No corner radius is set, so the negative background is a plain rectangle; with the
        // default transparent color the button shows only its text.
        GradientDrawable negButtonBg = new GradientDrawable();
        negButtonBg.setColor(config.getNegButtonBGColor()); //负向按钮背景色
        negativeButton.setBackground(negButtonBg);
        negativeParams.gravity = Gravity.CENTER;

        mainLayout.addView(negativeButton,negativeParams);

        builder.setView(mainLayout);
        // Created before the listeners are attached because the positive listener captures dialog
        // in order to dismiss it.
        AlertDialog dialog = builder.create();

        // Back key and outside touches no longer close the dialog.
        dialog.setCancelable(false);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept goes through only when the box is ticked; otherwise a toast asks the user
                // to tick it and the dialog stays open.
                if(ckAgree.isChecked()){
                    dialog.dismiss();
                    callback.onUserClick(true);
                }else{
                    ToastUtil.shortToast(activity,"请先阅读条款并勾选已阅读");
                }
            }

        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports refusal; this path does not call dismiss.
                callback.onUserClick(false);
            }
        });

        float density = activity.getResources().getDisplayMetrics().density;
        // Same corner computation as AgreementStyle1: the config dp value times density, repeated
        // for each corner's x and y radius.
        float radius = config.getCornerRadius() * density;
        float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(config.getDialogBackgroundColor());
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        // 设置圆角背景
        dialog.getWindow().setBackgroundDrawable(shapeDrawable);
        dialog.show();

        //设置宽度
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // Set after show() to 80% of the app screen width, e.g. 864 px on a 1080 px wide screen.
        windowParams.width = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(windowParams);
    }
}
