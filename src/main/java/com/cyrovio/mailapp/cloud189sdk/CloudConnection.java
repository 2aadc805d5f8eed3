package com.cyrovio.mailapp.cloud189sdk;

import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.TokenInfo;

import java.io.IOException;

/** Signs in to the cloud with a mailbox and its password. */
public class CloudConnection {
    private final ECloudService service = ECloudServiceFactory.getInstance().createLoginService();

    public TokenInfo login(String email, String password) throws ECloudResponseException, IOException {
        try {
            TokenInfo token = new TokenInfo();
            token.accessToken = service.login(email, password).accessToken;
            return token;
        } catch (com.cn21.ecloud.netapi.exception.ECloudResponseException e) {
            throw new ECloudResponseException(e.getReason(), e.getMessage());
        }
    }

    public void close() {
        service.abort();
    }
}
