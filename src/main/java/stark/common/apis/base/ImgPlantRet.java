/*
 * Holds name, score and a nested BaikeInfo, all private, with no getters exposing them.
 */
package stark.common.apis.base;

public class ImgPlantRet {
    private String name;
    private double score;
    private BaikeInfo baike_info;

    public static class BaikeInfo {
        private String baike_url;
        private String image_url;
        private String description;
    }
}
