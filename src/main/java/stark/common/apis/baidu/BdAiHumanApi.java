/*
 * Sends person-segmentation requests to the Baidu image-classify endpoint. It uses one private
 * instance, which builds its Retrofit service from a fixed base URL. hmBodySeg posts the base64
 * image as a form whose type is set to foreground, then turns the reply into a three-way result. A
 * transport failure gives failure with null data. A body carrying an error message gives failure
 * with that message. Only an error-free reply is passed on whole.
 */
package stark.common.apis.baidu;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import stark.common.apis.baidu.bean.BdAiHmSegRet;
import stark.common.base.IReqRetCallback;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;

class BdAiHumanApi extends BaseApiSub<BdAiHumanService>
{
    /**
     * The instance is created eagerly and its constructor is private, so every call shares the
     * same service object.
     */
    private static BdAiHumanApi sInstance = new BdAiHumanApi();

    private BdAiHumanApi() {
    }

    @Override
    protected BdAiHumanService createApiService() {
        return initRetrofit("https://aip.baidubce.com/rest/2.0/image-classify/").create(BdAiHumanService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * 人像分割-人体，输出前景结果
     *
     * @param image    图像数据，base64编码
     */
    public static void hmBodySeg(LifecycleOwner lifecycleOwner, String accToken,
                                 String image, IReqRetCallback<BdAiHmSegRet> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("image", image);
        builder.add("type", "foreground");
        BaseApiSub.handleObservable(lifecycleOwner,
                sInstance.getApiService().hmBodySeg(accToken, builder.build()),
                new BaseApi.IObserverCallback<BdAiHmSegRet>() {
                    @Override
                    public void onResult(boolean success, String msg, BdAiHmSegRet data) {
                        // With no callback the reply is ignored, but the request is still sent.
                        if (callback == null) return;
                        if (!success) {
                            callback.onResult(false, msg, null);
                            return;
                        }
                        // A request can succeed at the HTTP level and still carry error_msg in its
                        // body. In that case this text replaces msg as the failure reason.
                        String error_msg = data.getError_msg();
                        if (!TextUtils.isEmpty(error_msg)) {
                            callback.onResult(false, error_msg, null);
                            return;
                        }
                        callback.onResult(true, msg, data);
                    }
                });
    }

}
