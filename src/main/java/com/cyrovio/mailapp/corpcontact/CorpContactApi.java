/*
 * Loads the complete corporate group tree for one account from the contactOperation.do endpoint.
 * buildRequest adds the app id, a timestamp, the access token, and a signature computed over those
 * three values with the app secret, plus the login email and the bzid parameter. loadGroups sends
 * that request and turns a 200 body into a list of CorpGroup through GroupListType. A 400 body is
 * thrown as CorpMailApiException, and any other status becomes an IOException. parseResponse
 * follows the same status rules for a single result class. Every exception is rethrown unwrapped
 * through sneakyThrow.
 */
package com.cyrovio.mailapp.corpcontact;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.http.request.HttpRequest;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.corpmailapi.BaseMailApi;
import com.cyrovio.mailapp.mailcontact.util.crypto.SignatureUtils;
import com.fsck.k9.Account;
import com.fsck.k9.K9;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 *
 * 企业联系人接口，用于获取整个企业的联系人
 * 
 */
public class CorpContactApi extends BaseMailApi
{

    protected String operationUrl = BASE_URL + "/contactOperation.do";

    public CorpContactApi(Account account)
    {
        super(account);
    }

    @Override
    protected <T> T parseResponse(HttpResponse res, Class<T> resultClass)
    {
        // The body is read before the status is checked. Only a non-empty 200 body is parsed; a
        // 200 or 400 response with an empty body returns null instead of throwing.
        T result = null;
        try
        {
            int statusCode = getStatusCode(res);
            Log.d("zmy", "afterSendRequest:statusCode" + statusCode);
            String resultStr = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
            if (statusCode == 200)
            {
                if (!TextUtils.isEmpty(resultStr))
                {
                    result = JsonUtils.fromJson(resultStr, resultClass);
                }
            }
            else if (statusCode == 400)
            {
                if (!TextUtils.isEmpty(resultStr))
                {
                    Log.e("zmy", resultStr);
                    CorpMailApiException e = JsonUtils.fromJson(resultStr, CorpMailApiException.class);
                    // The error object parsed from the server's JSON is thrown as is. The catch
                    // below passes it through sneakyThrow unchanged, so callers receive the
                    // CorpMailApiException itself, not a wrapper.
                    throw e;
                }
            }
            else
            {
                Log.e("zmy", "异常的网络访问");
                throw new IOException("异常的网络访问");
            }
        }
        catch (Exception e)
        {
            throw sneakyThrow(e);
        }
        return result;
    }

    private final String bzidKey = "bzid";
    private final String defaultBzid = "1";

    /**
     * The timestamp header and the signed string must use the same time value, so both are built
     * from the single currentTimeMillis reading. The signed text has the form
     * appid=KEY&timestamp=MILLIS&accessToken=TOKEN.
     */
    protected HttpRequest buildRequest(String bzid)
    {
        HttpRequest req = new HttpRequest(0, operationUrl);
        req.addHeader("appid", APP_KEY);
        long time = System.currentTimeMillis();
        req.addHeader("timestamp", String.valueOf(time));
        String appSignature = "appid=" + APP_KEY + "&" + "timestamp=" + time + "&accessToken="
            + getToken().getAccessToken();
        appSignature = SignatureUtils.sign(appSignature, APP_SECRET);
        req.addHeader("appSignature", appSignature);
        req.addHeader("accessToken", getToken().getAccessToken());
        // The login email reported by AccountUtils is preferred. When it is empty, the account's
        // own email is used. Either value is URI-encoded before it is added as a parameter.
        String email = AccountUtils.getLoginEmail(K9.app, account.getEmail());
        if (TextUtils.isEmpty(email))
        {
            email = account.getEmail();
        }
        req.addParam("emailAccount", Uri.encode(email));
        req.addParam("bzid", bzid);

        return req;
    }

    /**
     * The request always uses the default bzid. The Context argument is not consulted; the outcome
     * depends only on the HTTP status and the body.
     */
    public ArrayList<CorpGroup> loadGroups(Context mContext) throws IOException
    {
        String bzid = defaultBzid;
        HttpResponse res = null;
        String resultStr = null;
        HttpRequest req = this.buildRequest(bzid);
        res = sendRequest(req);
        resultStr = null;
        ArrayList<CorpGroup> result = null;

        try
        {
            int statusCode = getStatusCode(res);
            resultStr = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
            if (statusCode == 200)
            {
                if (!TextUtils.isEmpty(resultStr))
                {
                    GroupListType t = new GroupListType(this);
                    result = JsonUtils.fromJsonType(resultStr, t);
                }
            }
            else if (statusCode == 400)
            {
                if (!TextUtils.isEmpty(resultStr))
                {
                    CorpMailApiException e = JsonUtils.fromJson(resultStr, CorpMailApiException.class);
                    throw e;
                }
            }
            else
            {
                throw new IOException("异常的网络访问");
            }
        }
        catch (Exception e)
        {
            throw sneakyThrow(e);
        }
        return result;
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Because the cast to T is erased at runtime, the original exception object is thrown
        // unchanged. The RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
