/*
 * Its one member, result, is a public list of strings.
 */
package stark.common.apis.base;

import java.util.List;

public class ShortSpeechRecRet {
    public List<String> result;
}
