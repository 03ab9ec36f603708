/*
 * Gson fills the fields from the reply's data by name, so sfsb, sfsb_reg and amount are the JSON
 * keys, and a key the reply lacks leaves 0.
 */
package xh.ad.bean;

/**
 * The ad server's answer to a report: whether to pass it on to the ad platform, and the amount
 * to report for a payment.
 */
public class XHControlBean {

    private int sfsb;
    private int sfsb_reg;
    private double amount;

    public int getSfsb() {
        return sfsb;
    }

    public int getSfsb_reg() {
        return sfsb_reg;
    }

    public double getAmount() {
        return amount;
    }
}
