/*
 * All fields are null until set. XHHttpClient.post copies them when a report is posted, not when
 * it is sent.
 */
package xh.jh.base.bean;

/**
 * Values that the adapter resolves and XHHttpClient sends with every report.
 */
public class XHBean {
    public static String clickId;
    public static String channel_package;
    public static String package_id;
    public static String channel_version;
    public static String oaid;
    public static String plan_data;
    public static String userId;
}
