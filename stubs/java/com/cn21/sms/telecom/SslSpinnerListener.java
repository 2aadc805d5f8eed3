/* Stand-in for the carrier's SMS-quota SDK (a hosted service): opens and closes quota sessions. */
package com.cn21.sms.telecom;

public final class SslSpinnerListener {
    private static final SslSpinnerListener INSTANCE = new SslSpinnerListener();

    public static SslSpinnerListener getInstance() {
        return INSTANCE;
    }

    public AccountWriter open(String number) {
        return new AccountWriter();
    }

    public void close(AccountWriter session) {
    }
}
