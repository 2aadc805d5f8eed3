/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the one current cloud session. */
package com.cn21.ecloud.session;

import com.cn21.ecloud.netapi.EcloudApi;

public class EcloudSession {
    private static final EcloudSession INSTANCE = new EcloudSession();
    private volatile EcloudApi api;

    public static EcloudSession getInstance() {
        return INSTANCE;
    }

    public void setSession(EcloudApi api) {
        this.api = api;
    }

    public EcloudApi getSession() {
        return api;
    }

    public EcloudApi getApi() {
        return api;
    }

    public State getState() {
        return new State();
    }

    public class State {
        public boolean isReady() {
            return api != null && api.isLoggedIn();
        }
    }
}
