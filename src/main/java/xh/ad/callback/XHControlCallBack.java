/*
 * Passed with login and register reports; report takes no arguments.
 */
package xh.ad.callback;

public interface XHControlCallBack {

    void report();
}
