/*
 * Callback the agreement dialogs use to report link taps and the agree-or-refuse choice.
 */
package stark.common.core.agreement;

public interface CBAgreement {
    void onPrivacyClick();
    void onTermsClick();
    void onUserClick(boolean isAgree);
}
