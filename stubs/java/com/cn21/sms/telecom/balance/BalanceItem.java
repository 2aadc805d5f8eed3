/* Stand-in for the carrier's SMS-quota SDK (a hosted service): one quota line. */
package com.cn21.sms.telecom.balance;

public class BalanceItem {
    public String mAccountType;
    public int mBalance;
    public int mQuota;
}
