/*
 * Turns Baidu AI response beans into the shared result types. The image and segmentation beans go
 * through a Gson JSON round trip, which carries over fields whose JSON names match. The speech
 * bean is built by hand instead.
 */
package stark.common.apis;

import com.blankj.utilcode.util.GsonUtils;

import stark.common.apis.baidu.bean.BdAiHmSegRet;
import stark.common.apis.baidu.bean.BdAiImgPlantRet;
import stark.common.apis.baidu.bean.BdAiSpeechRet;
import stark.common.apis.base.HmSegRet;
import stark.common.apis.base.ImgPlantRet;
import stark.common.apis.base.ShortSpeechRecRet;

/**
 * Baidu ai result -> ai result.
 */
class BdConverter
{
    public static ImgPlantRet convert(BdAiImgPlantRet data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ImgPlantRet.class);
    }

    public static HmSegRet convert(BdAiHmSegRet data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), HmSegRet.class);
    }

    /**
     * Only the result field is copied, and every other field of the new object keeps its default
     * value.
     */
    public static ShortSpeechRecRet convert(BdAiSpeechRet data) {
        ShortSpeechRecRet ret = new ShortSpeechRecRet();
        ret.result = data.result;
        return ret;
    }
}
