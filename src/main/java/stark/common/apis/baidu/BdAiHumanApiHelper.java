/*
 * Puts token handling in front of BdAiHumanApi. init must store the key and secret before the
 * first hmBodySeg call. That first call fetches an access token through BdAiAuthManager, keeps it
 * in a static field, and reuses it for every later call. This helper's token is separate from the
 * ones the image and speech helpers hold.
 */
package stark.common.apis.baidu;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import stark.common.apis.baidu.bean.BdAiHmSegRet;
import stark.common.base.IReqRetCallback;
import stark.common.other.baidu.ai.BdAiAuthManager;

public class BdAiHumanApiHelper
{
    private static String sApiKey, sApiSecret;

    private static String sToken;

    public static void init(String apiKey, String apiSecret) {
        sApiKey = apiKey;
        sApiSecret = apiSecret;
    }

    public static void hmBodySeg(LifecycleOwner lifecycleOwner,
                                 String imgBase64, IReqRetCallback<BdAiHmSegRet> callback) {
        // Once set, sToken is kept for the life of the process, and nothing in this class
        // refreshes it.
        if (sToken == null) {
            BdAiAuthManager.getInstance().getToken(lifecycleOwner, sApiKey, sApiSecret, new IReqRetCallback<String>() {
                @Override
                public void onResult(boolean success, String msg, String data) {
                    if (TextUtils.isEmpty(data)) {
                        if (callback != null) {
                            // The auth success flag is forwarded as given, so a caller may see
                            // success true together with null data.
                            callback.onResult(success, msg, null);
                        }
                        return;
                    }
                    sToken = data;
                    BdAiHumanApi.hmBodySeg(lifecycleOwner, sToken, imgBase64, callback);
                }
            });
        } else {
            BdAiHumanApi.hmBodySeg(lifecycleOwner, sToken, imgBase64, callback);
        }
    }
}
