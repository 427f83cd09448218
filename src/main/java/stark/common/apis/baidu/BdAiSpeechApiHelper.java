/*
 * Puts token handling in front of BdAiSpeechApi. init has to supply the key and secret before the
 * first shortSpeechRec call. That call fetches an access token through BdAiAuthManager, keeps it
 * in a static field, and then forwards the format, rate and file path along with the token. Every
 * later call goes straight through with the stored token. The token is separate from the ones the
 * image and human helpers hold.
 */
package stark.common.apis.baidu;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import stark.common.apis.baidu.bean.BdAiSpeechRet;
import stark.common.base.IReqRetCallback;
import stark.common.other.baidu.ai.BdAiAuthManager;

public class BdAiSpeechApiHelper
{
    private static String sApiKey, sApiSecret;

    private static String sToken;

    public static void init(String apiKey, String apiSecret) {
        sApiKey = apiKey;
        sApiSecret = apiSecret;
    }

    public static void shortSpeechRec(LifecycleOwner lifecycleOwner,
                                      String format,
                                      int rate,
                                      String speechFilePath,
                                      IReqRetCallback<BdAiSpeechRet> callback) {
        // Once fetched, the token is reused for the life of the process, and nothing in this class
        // clears it.
        if (sToken == null) {
            BdAiAuthManager.getInstance().getToken(lifecycleOwner, sApiKey, sApiSecret, new IReqRetCallback<String>() {
                @Override
                public void onResult(boolean success, String msg, String data) {
                    // An empty token means authentication gave nothing usable. The caller receives
                    // the auth result's success flag and message with null data.
                    if (TextUtils.isEmpty(data)) {
                        if (callback != null) {
                            callback.onResult(success, msg, null);
                        }
                        return;
                    }
                    sToken = data;
                    // The request is only sent after sToken is set, so calls that follow this one
                    // take the direct branch.
                    BdAiSpeechApi.shortSpeechRec(lifecycleOwner, format, rate, sToken,
                            speechFilePath, callback);
                }
            });
        } else {
            BdAiSpeechApi.shortSpeechRec(lifecycleOwner, format, rate, sToken,
                    speechFilePath, callback);
        }
    }
}
