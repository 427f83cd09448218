/*
 * Re-exports the basic retrofit request-result callback under this package, adding no members.
 */
package stark.common.base;

public interface IReqRetCallback<T> extends stark.common.basic.retrofit.IReqRetCallback<T> {
}
