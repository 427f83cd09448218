/*
 * No fields or methods are declared, so it holds no data.
 */
package stark.common.apis.base;

public class BirthdayBook {
}
