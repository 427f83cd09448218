/*
 * Shared string constants: a key name and two slash-prefixed path segments.
 */
package flc.ast.utils;

public class Content {

    public static final String HashId = "HashId";

    public static final String myTemporary = "/myTemporary";

    public static final String myRecord = "/myRecord";

}
