/*
 * Forwards error, info and warn messages to Android Log after passing them through maskSensitive,
 * and skips null or empty messages; logSilently discards its message. With IS_NEED_LOG false,
 * masking is off and text is logged unchanged. When masking is on, every second letter, digit or
 * CJK character is replaced with '*'.
 */
package com.huawei.hms.videoeditor.licenese.helper;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogUtil {
    // 配置是否对日志内容做模糊化处理，true模糊化，false原样输出
    private static final boolean IS_NEED_LOG = false;

    // 数字/字母/汉字模式匹配
    public static final Pattern CHAR_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * 打印层级：error
     */
    public static void logError(String tag, String format) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        String content = maskSensitive(format, IS_NEED_LOG);
        Log.e(tag, content);
    }

    /**
     * 打印层级：info
     */
    public static void logInfo(String tag, String format) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        String content = maskSensitive(format, IS_NEED_LOG);
        Log.i(tag, content);
    }

    /**
     * Drops the message entirely, so the request body and response text passed here never reach
     * the log.
     */
    public static void logSilently(String tag, String format) {
    }

    /**
     * 打印层级：warn
     */
    public static void logWarn(String tag, String format) {
        if (TextUtils.isEmpty(format)) {
            return;
        }
        String content = maskSensitive(format, IS_NEED_LOG);
        Log.w(tag, content);
    }

    // 数字/字母/汉字模糊化显示
    public static String maskSensitive(String format, boolean needLog) {
        // A null or empty input yields an empty string, not null.
        StringBuilder stringBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(format)) {
            if (needLog) {
                if (!TextUtils.isEmpty(format)) {
                    int len = format.length();
                    if (1 == len) { // 当长度为1时，直接替换数字、字母、汉字
                        // Any single character is hidden, punctuation included.
                        format = String.valueOf('*');
                    } else { // 字符长度大于1时场景

                        // 创建指定长度字符串，StringBuilder无需扩容
                        StringBuilder sb = new StringBuilder(len);

                        // 对字符串按字符处理
                        char tmp;

                        // idx counts only matching characters, starting at 1, so the 2nd, 4th and
                        // later even matches become '*'; "ab-cd" gives "a*-c*", since the hyphen
                        // is kept and not counted.
                        int idx = 1;
                        for (int i = 0; i < len; i++) {
                            tmp = format.charAt(i);
                            if (CHAR_PATTERN.matcher(String.valueOf(tmp)).matches()) { // 匹配到数字、字母、汉字类型有效字符
                                if (idx % 2 == 0) { // 每隔1个字符替换
                                    tmp = '*';
                                }
                                idx++;
                            }
                            sb.append(tmp);
                        }
                        format = sb.toString();
                    }

                }

                stringBuilder.append(format);
            } else {
                stringBuilder.append(format);
            }
        }
        return stringBuilder.toString();
    }
}
