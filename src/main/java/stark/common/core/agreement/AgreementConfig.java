/*
 * Holds the settings for the agreement dialogs: title or title image, content text, button texts,
 * colors, text sizes, corner radius and title margin. The constructor chosen fixes style, which
 * the shown showDialog implementations compare against the two style fields to pick an image
 * header or a text title. Defaults fill everything else, and setters can change any value before
 * the config is passed to showDialog.
 */
package stark.common.core.agreement;

import com.blankj.utilcode.util.ConvertUtils;

public class AgreementConfig {
    /**
     * These are instance fields, not static constants, so callers compare against them through a
     * config object, as config.IMAGE_TITLE_STYLE.
     */
    public final int TEXT_TITLE_STYLE = 0;
    public final int IMAGE_TITLE_STYLE = 1;

    /**
     * Default text title; the image-resource constructor keeps it, but the shown dialogs display
     * it only for the text style.
     */
    private String title = "温馨提示";

    /**
     * 标题图片id
     */
    private int imageResId;

    /**
     * 标题样式
     */
    private int style;


    /**
     * 内容
     */
    private String content = "亲爱的用户，欢迎使用本软件!!!\n" +
            "为了保护您的隐私和个人信息，\n" +
            "在您使用本软件前请认真阅读\n" +
            "《隐私政策》和《用户协议》，\n" +
            "在您同意并接受这些条款后\n" +
            "方可使用本软件，谢谢。";

    /**
     * 不同意按钮text
     */
    private String negText = "不同意并退出App";

    /**
     * 同意按钮text
     */
    private String posText = "同意";

    /**
     * 弹框背景色
     */
    private int dialogBackgroundColor = 0xFFFF8800;

    /**
     * 弹框圆角大小
     */
    private int cornerRadius = 8;


    /**
     * 标题文字颜色
     */
    private int titleColor = 0xFF000000;

    /**
     * 内容颜色
     */
    private int contentColor = 0xFF000000;

    /**
     * 负向按钮颜色
     */
    private int negButtonColor = 0xFF777777;

    /**
     * 正向按钮颜色
     */
    private int posButtonColor = 0xFFFFFFFF;

    /**
     * 正向按钮背景色
     */
    private int posButtonBgColor = 0xFF44D7B6;

    /**
     * 负向按钮背景色
     */
    private int negButtonBGColor = 0x00000000;


    /**
     * 隐私政策文案颜色
     */
    private int privacyTermsColor = 0xFFFF0000;


    /**
     * 负向按钮文字大小
     */
    private int negButtonTextSize = 16;

    /**
     * 正向按钮文字大小
     */
    private int posButtonTextSize = 20;

    /**
     * 内容大小
     */
    private int contentTextSize = 16;

    /**
     * 标题大小
     */
    private int titleTextSize = 24;

    /**
     * 标题top边距
     */
    private int titleTopMargin = 27;

    /**
     * Background of the positive button, which AgreementStyle2 draws as a rounded
     * GradientDrawable.
     */
    public int getPosButtonBgColor() {
        return posButtonBgColor;
    }

    public void setPosButtonBgColor(int posButtonBgColor) {
        this.posButtonBgColor = posButtonBgColor;
    }

    /**
     * The default has alpha 0, so the negative button background is fully transparent unless this
     * is changed.
     */
    public int getNegButtonBGColor() {
        return negButtonBGColor;
    }

    public void setNegButtonBGColor(int negButtonBGColor) {
        this.negButtonBGColor = negButtonBGColor;
    }

    /**
     * Converts the stored dp value to pixels on each call, unlike the text sizes and corner
     * radius, which are returned raw; the default 27 dp becomes 81 px at density 3.
     */
    public int getTitleTopMargin() {
        return ConvertUtils.dp2px(titleTopMargin);
    }

    /**
     * Takes dp; the getter does the pixel conversion.
     */
    public void setTitleTopMargin(int titleTopMargin) {
        this.titleTopMargin = titleTopMargin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getContent() {
        return content;
    }

    /**
     * The text must keep 《隐私政策》 and 《用户协议》 exactly for setTextStyle to turn them into tappable
     * links; the default content contains both.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getNegText() {
        return negText;
    }

    public void setNegText(String negText) {
        this.negText = negText;
    }

    public String getPosText() {
        return posText;
    }

    public void setPosText(String posText) {
        this.posText = posText;
    }

    public int getDialogBackgroundColor() {
        return dialogBackgroundColor;
    }

    public void setDialogBackgroundColor(int dialogBackgroundColor) {
        this.dialogBackgroundColor = dialogBackgroundColor;
    }

    /**
     * Stored in dp; the dialogs multiply it by display density, so the default 8 becomes 24 px at
     * density 3.
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public int getNegButtonColor() {
        return negButtonColor;
    }

    public void setNegButtonColor(int negButtonColor) {
        this.negButtonColor = negButtonColor;
    }

    public int getPosButtonColor() {
        return posButtonColor;
    }

    public void setPosButtonColor(int posButtonColor) {
        this.posButtonColor = posButtonColor;
    }

    /**
     * The text sizes are passed straight to TextView.setTextSize, which reads them as scaled
     * pixels (sp).
     */
    public int getNegButtonTextSize() {
        return negButtonTextSize;
    }

    public void setNegButtonTextSize(int negButtonTextSize) {
        this.negButtonTextSize = negButtonTextSize;
    }

    public int getPosButtonTextSize() {
        return posButtonTextSize;
    }

    public void setPosButtonTextSize(int posButtonTextSize) {
        this.posButtonTextSize = posButtonTextSize;
    }

    public int getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }


    /**
     * Selects the image header; title keeps its default value.
     */
    public AgreementConfig(int imageResId) {
        this.imageResId = imageResId;
        this.style = IMAGE_TITLE_STYLE;
    }

    /**
     * Selects a text title; imageResId stays 0 and is not read for this style.
     */
    public AgreementConfig(String title) {
        this.title = title;
        this.style = TEXT_TITLE_STYLE;
    }

    /**
     * One color shared by both link phrases in the content.
     */
    public int getPrivacyTermsColor() {
        return privacyTermsColor;
    }

    public void setPrivacyTermsColor(int privacyTermsColor) {
        this.privacyTermsColor = privacyTermsColor;
    }
}
