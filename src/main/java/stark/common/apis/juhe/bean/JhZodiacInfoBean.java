/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package stark.common.apis.juhe.bean;

public class JhZodiacInfoBean {
}
