/*
 * A subclass of LogUtil with no members of its own.
 */
package com.huawei.hms.videoeditor.licenese.helper;

public class LogUtil2 extends LogUtil {
}
