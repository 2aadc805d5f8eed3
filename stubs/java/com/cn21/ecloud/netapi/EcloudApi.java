/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): a logged-in account and its token. */
package com.cn21.ecloud.netapi;

public class EcloudApi {
    private final String accountName;
    private final String accessToken;
    final AccountWriter config;

    public EcloudApi(String accountName, String accessToken, AccountWriter config, int flags) {
        this.accountName = accountName;
        this.accessToken = accessToken;
        this.config = config;
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
