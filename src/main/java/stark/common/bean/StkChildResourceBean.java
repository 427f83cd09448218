package stark.common.bean;

/**
 * One child of a resource tag: a tag or a resource, as the resource server lists it.
 */
public class StkChildResourceBean {
    private String hashid;
    private String name;

    public String getHashid() {
        return hashid;
    }

    public String getName() {
        return name;
    }
}
