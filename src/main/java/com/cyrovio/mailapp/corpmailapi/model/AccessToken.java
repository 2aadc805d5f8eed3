/*
 * Holds an access token, its lifetime in seconds and the time it was fetched, and decides whether
 * it is still usable.
 */
package com.cyrovio.mailapp.corpmailapi.model;

import java.util.Date;

public final class AccessToken {
    private String accessToken;

    private long expireIn;// 过期时间（秒）

    private long lastGetTokenTime;

    public boolean isTokenAvailable(){
    	boolean flag = false;
    	if(accessToken!=null && expireIn>0 && lastGetTokenTime != 0){
    		try {
				long tmpNow = new Date().getTime();
				// Usable while elapsed milliseconds stay below the lifetime minus 10 seconds:
				// expireIn 7200 allows 7,190,000 ms, so 7,189 s passes and 7,191 s fails. The
				// difference is taken as an absolute value.
				if((expireIn-10)*1000 > Math.abs(tmpNow- lastGetTokenTime)){
					flag = true;
				}
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}
    	}
    	return flag;
    }
    
	public String getAccessToken() {
		return accessToken;
	}

	public long getExpireIn() {
		return expireIn;
	}

	public long getLastGetTokenTime() {
        return lastGetTokenTime;
    }
	
	public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireIn(long expireIn) {
        this.expireIn = expireIn;
    }

    public void setLastGetTokenTime(long lastGetTokenTime) {
        this.lastGetTokenTime = lastGetTokenTime;
    }

}
