/*
 * Passed with a payment report; the amount comes as a double, unlike the text amount of XHPayInfo.
 */
package xh.ad.callback;

public interface XHPayControlCallBack {

    void report(double amount);
}
