/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the SDK's settings (application key and secret). */
package com.cn21.ecloud.netapi;

public class AccountWriter {
    public static final AccountWriter DEFAULT = new AccountWriter();
    public static boolean debugMode;
    public static String appKey;
    public static String appSecret;
    public static String tokenType;
}
