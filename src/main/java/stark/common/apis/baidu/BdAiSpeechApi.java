/*
 * Sends short-speech recognition requests to the Baidu speech host through one private instance
 * and its Retrofit service. shortSpeechRec makes sure the format carries an audio/ type and
 * appends the sample rate to form the content type. It sends the device id as cuid and the audio
 * file as the raw request body. A transport failure gives failure with null data. Any other reply
 * is passed on as success.
 */
package stark.common.apis.baidu;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.DeviceUtils;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import stark.common.apis.baidu.bean.BdAiSpeechRet;
import stark.common.base.IReqRetCallback;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;

/**
 * Baidu ai speech api.
 */
class BdAiSpeechApi extends BaseApiSub<BdAiSpeechService>
{
    private static BdAiSpeechApi sInstance = new BdAiSpeechApi();

    private BdAiSpeechApi() {
    }

    @Override
    protected BdAiSpeechService createApiService() {
        return initRetrofit("https://vop.baidu.com/").create(BdAiSpeechService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * 短语音识别
     *
     * @param contentTypeTemp 音频格式，不含"audio/"前缀时自动补上
     * @param rate            音频采样率
     * @param token           鉴权token
     * @param speechFilePath  音频数据文件路径
     */
    public static void shortSpeechRec(LifecycleOwner lifecycleOwner,
                                      String contentTypeTemp,
                                      int rate,
                                      String token,
                                      String speechFilePath,
                                      IReqRetCallback<BdAiSpeechRet> callback) {
        // The check finds "audio/" anywhere in the string. With rate 16000, "wav" becomes
        // "audio/wav;rate=16000", while "audio/pcm" is kept as it is.
        if (contentTypeTemp.indexOf("audio/") < 0) {
            contentTypeTemp = "audio/" + contentTypeTemp;
        }
        // The device's unique id is sent as cuid with every request.
        String cuid = DeviceUtils.getUniqueDeviceId();
        // The body is given no media type of its own. The format and rate travel in the
        // content-type argument instead.
        RequestBody requestBody = RequestBody.create(new File(speechFilePath), null);
        BaseApiSub.handleObservable(lifecycleOwner,
                sInstance.getApiService().shortSpeechRec(contentTypeTemp + ";rate=" + rate,
                        cuid, token, requestBody),
                new BaseApi.IObserverCallback<BdAiSpeechRet>() {
                    @Override
                    public void onResult(boolean success, String msg, BdAiSpeechRet data) {
                        if (callback == null) return;
                        if (!success) {
                            callback.onResult(false, msg, null);
                            return;
                        }
                        // No error_msg check is made here, so a service-side error arrives as
                        // success, and the caller has to inspect the reply.
                        callback.onResult(true, msg, data);
                    }
                });
    }

}
