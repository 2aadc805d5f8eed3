/* Stand-in for the carrier's SMS-quota SDK (a hosted service): a quota session; it reports no quota. */
package com.cn21.sms.telecom;

import com.cn21.sms.telecom.balance.BalanceItem;
import com.cn21.sms.telecom.exception.SmsException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class AccountWriter {
    public List<BalanceItem> queryBalances(long timestamp) throws SmsException, IOException {
        return Collections.emptyList();
    }

    public void cancel() {
    }
}
