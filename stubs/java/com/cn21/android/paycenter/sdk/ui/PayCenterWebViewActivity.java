/* Stand-in for the maker's pay-centre SDK (billing, a hosted service): nothing is paid, so the buy page opens nothing. */
package com.cn21.android.paycenter.sdk.ui;

import android.app.Activity;

public final class PayCenterWebViewActivity {
    private PayCenterWebViewActivity() {
    }

    public static void actionToBuyCenterWebPage(Activity activity, String productId, String appId, String account,
            String token) {
    }
}
