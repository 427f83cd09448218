/*
 * Has no members of its own, so instances hold no state.
 */
package stark.common.apis.base;

public class PhoneAddrBean {
}
