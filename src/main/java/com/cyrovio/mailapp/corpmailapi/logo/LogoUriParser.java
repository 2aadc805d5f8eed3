package com.cyrovio.mailapp.corpmailapi.logo;

import android.text.TextUtils;

public class LogoUriParser {

    private String[] parts;

    public LogoUriParser(String uri) {
        this.parts = uri.substring(8).split(":");
    }

    public String getAccount() {
        return parts.length > 0 ? parts[0] : null;
    }

    public String getDomain() {
        String account = getAccount();
        // Without an '@', indexOf gives -1, so the whole account is returned.
        return !TextUtils.isEmpty(account) ? account.substring(account.indexOf('@') + 1) : account;
    }

    public String getType() {
        return parts.length > 1 ? parts[1] : null;
    }
}
