/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): makes the drive's clients. */
package com.cn21.ecloud.netapi;

public class ECloudServiceFactory {
    private static final ECloudServiceFactory INSTANCE = new ECloudServiceFactory();

    public static ECloudServiceFactory getInstance() {
        return INSTANCE;
    }

    /** A client that can only log in. */
    public ECloudService createLoginService() {
        return new ECloudService(null);
    }

    public ECloudService createService(EcloudApi api) {
        return new ECloudService(api);
    }
}
