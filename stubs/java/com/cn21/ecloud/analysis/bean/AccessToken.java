/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): the token a login returns. */
package com.cn21.ecloud.analysis.bean;

public class AccessToken {
    public String accessToken;
}
