/*
 * Calls the Baidu plant-recognition endpoint through one private instance, whose Retrofit service
 * uses the fixed image-classify base URL. identifyPlant builds a form that holds the image as
 * either a url field or an image field. It then unwraps the reply. A transport failure, or a body
 * with a non-empty error message, gives failure with null data. Otherwise the callback gets only
 * the result list from inside the response wrapper.
 */
package stark.common.apis.baidu;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import stark.common.apis.baidu.bean.BdAiImgPlantRet;
import stark.common.apis.baidu.bean.BdAiImgRet;
import stark.common.base.IReqRetCallback;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;

/**
 * Baidu ai image api.
 */
class BdAiImgApi extends BaseApiSub<BdAiImgService>
{
    /**
     * Created eagerly, with a private constructor, so all calls share one service object.
     */
    private static BdAiImgApi sInstance = new BdAiImgApi();

    private BdAiImgApi() {
    }

    @Override
    protected BdAiImgService createApiService() {
        return initRetrofit("https://aip.baidubce.com/rest/2.0/image-classify/").create(BdAiImgService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * 植物识别，返回1条百科信息
     *
     * @param image     以"http"开头时作为图片URL提交，否则作为Base64编码的图片提交
     */
    public static void identifyPlant(LifecycleOwner lifecycleOwner,
                                     String accToken,
                                     String image,
                                     IReqRetCallback<List<BdAiImgPlantRet>> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (image.startsWith("http")) {
            builder.add("url", image);
        } else {
            builder.add("image", image);
        }
        builder.add("baike_num", String.valueOf(1));
        BaseApiSub.handleObservable(lifecycleOwner,
                sInstance.getApiService().identifyPlant(accToken, builder.build()),
                new BaseApi.IObserverCallback<BdAiImgRet<List<BdAiImgPlantRet>>>() {
                    @Override
                    public void onResult(boolean success, String msg, BdAiImgRet<List<BdAiImgPlantRet>> data) {
                        // Without a callback the reply is discarded, but the request is still
                        // made.
                        if (callback == null) return;
                        if (!success) {
                            callback.onResult(false, msg, null);
                            return;
                        }
                        // An HTTP-level success can still carry error_msg. That text replaces msg
                        // and the result is dropped.
                        String error_msg = data.getError_msg();
                        if (!TextUtils.isEmpty(error_msg)) {
                            callback.onResult(false, error_msg, null);
                            return;
                        }
                        // Only the inner list is passed on, and the wrapper's other fields are not
                        // returned.
                        callback.onResult(true, msg, data.getResult());
                    }
                });
    }

}
