/* Stand-in for the carrier sign-in SDK (a hosted service): its result; the stand-in gives no account. */
package cn.com.chinatelecom.account.lib.apk;

public class AccountInfoResult {
    public String userID;
    public String password;
}
