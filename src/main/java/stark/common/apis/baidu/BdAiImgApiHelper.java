/*
 * Puts token handling in front of BdAiImgApi. init must be called first with the key and secret.
 * The first identifyPlant call then gets an access token from BdAiAuthManager, stores it in a
 * static field, and forwards the request. Later calls reuse that token without asking for it
 * again. The token is held apart from the ones the human and speech helpers keep.
 */
package stark.common.apis.baidu;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import stark.common.apis.baidu.bean.BdAiImgPlantRet;
import stark.common.base.IReqRetCallback;
import stark.common.other.baidu.ai.BdAiAuthManager;

public class BdAiImgApiHelper
{
    private static String sApiKey, sApiSecret;

    private static String sToken;

    public static void init(String apiKey, String apiSecret) {
        sApiKey = apiKey;
        sApiSecret = apiSecret;
    }

    public static void identifyPlant(LifecycleOwner lifecycleOwner,
                                     String imgUrlOrBase64,
                                     IReqRetCallback<List<BdAiImgPlantRet>> callback) {
        // A non-null token skips authentication completely. Nothing here resets it.
        if (sToken == null) {
            BdAiAuthManager.getInstance().getToken(lifecycleOwner, sApiKey, sApiSecret, new IReqRetCallback<String>() {
                @Override
                public void onResult(boolean success, String msg, String data) {
                    if (TextUtils.isEmpty(data)) {
                        if (callback != null) {
                            // An empty token ends the call with null data, passing on the auth
                            // callback's own success flag and message.
                            callback.onResult(success, msg, null);
                        }
                        return;
                    }
                    sToken = data;
                    BdAiImgApi.identifyPlant(lifecycleOwner, sToken, imgUrlOrBase64, callback);
                }
            });
        } else {
            BdAiImgApi.identifyPlant(lifecycleOwner, sToken, imgUrlOrBase64, callback);
        }
    }
}
