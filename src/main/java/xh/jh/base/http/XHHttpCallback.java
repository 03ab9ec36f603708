/*
 * XHHttpClient calls one of these per send, on its executor thread; code -1 means that no reply
 * could be parsed.
 */
package xh.jh.base.http;

public interface XHHttpCallback<T> {

    void success(T data);

    void error(int code, String message);
}
