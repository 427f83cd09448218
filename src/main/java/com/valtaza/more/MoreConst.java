/*
 * Exposes the base webview activity's default privacy and terms values as two string constants.
 */
package com.valtaza.more;

import stark.common.basic.base.BaseWebviewActivity;

public class MoreConst {
    public static final String LOCAL_URL_PRIVACY = BaseWebviewActivity.DEF_PRIVACY;

    public static final String LOCAL_URL_TERMS = BaseWebviewActivity.DEF_TERMS;
}
