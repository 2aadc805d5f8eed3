/*
 * Client for the corporate mail HTTP endpoints: attachment and avatar upload, phone binding and
 * SMS codes, bound-number lookup, avatar listing and download, and mail sending. The
 * ApiRequest-based methods refresh the token (getBoundMobile calls prepare instead) and sign the
 * request. They then run it through execute, check the status code, parse the body and release the
 * response in a finally block. The two multipart uploads instead build their own HttpPost with
 * accessToken, timestamp, appSignature and appid headers. They install that request as
 * currentRequest under the instance lock, so uploads on one instance share that request state and
 * the cancelled flag.
 */
package com.cyrovio.mailapp.corpmailapi;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.net.http.ApiRequest;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.businessact.data.CorpMailApiException;
import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;
import com.cyrovio.mailapp.corpmailapi.model.AttachmentFile;
import com.cyrovio.mailapp.corpmailapi.model.MessageSummary;
import com.cyrovio.mailapp.corpmailapi.model.SmsActivation;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.fsck.k9.Account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CorpMailApi extends BaseMailApi {

	/**
	 * Factory for callers outside the package and outside the subclasses, since the constructor is
	 * protected.
	 */
	public static CorpMailApi create(Account account) {
		return new CorpMailApi(account);
	}

	protected CorpMailApi(Account account) {
		super(account);
	}

	/**
	 * 上传文件返回文件id和文件名称
	 * @param stream 文件流
	 * @param length 文件大小
	 * @return 文件的id和名称
	 * @throws IOException 
	 */
	public AttachmentFile uploadFile(InputStream stream, long length, String name, String mime) throws IOException {
		// The token is refreshed before the access token is read for the signature headers below.
		refreshToken();
		
		String url = HOST_URL+"/mailinterface/astat/uploadFile.do";
		InputStreamBody streamBody = new InputStreamBody ( stream, mime,name );
		// Browser-compatible mode with a UTF-8 charset lets the part's file name be written in
		// UTF-8.
		MultipartEntity entity = new MultipartEntity ( HttpMultipartMode.BROWSER_COMPATIBLE,null,Charset.forName("UTF-8") );
		
		entity.addPart("file", streamBody);
		
		HttpResponse response = null;
		try {
			HttpRequestBase request = new HttpPost();

			// The account address goes in the query string, URL-encoded; the file goes in the
			// multipart part named file.
			url+="?emailAccount="+Uri.encode(account.getEmail());
			request.setURI(URI.create(url));
			
			// The timestamp header carries the same value that appSignature was built from.
			long timestamp = System.currentTimeMillis();
			String sign = buildSignature(timestamp,getToken().getAccessToken());
			request.setHeader("accessToken",getToken().getAccessToken());
			request.setHeader("timestamp",String.valueOf(timestamp));
			request.setHeader("appSignature",sign );
			request.setHeader("appid",APP_KEY );
			
			// Under the instance lock, a pending cancel stops the upload before it starts and any
			// request already held on this instance is aborted. This request then becomes
			// currentRequest, so the next request on this instance aborts it. The shared client is
			// created on first use.
			synchronized (this) {
				if (cancelled)
					throw new CancellationException();

				if (currentRequest != null) {
					currentRequest.abort();
				}

				currentRequest = request;

				if (httpClient == null) {
					httpClient = new DefaultHttpClient();
				}
			}
			HttpPost httpPost = (HttpPost) currentRequest; 
			httpPost.setEntity(entity);

			
			try {
				// An IllegalStateException from execute becomes a CancellationException when
				// cancelled is set, and an IOException with its message otherwise.
				response = httpClient.execute(currentRequest);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
				if (cancelled)
					throw new CancellationException();
				throw new IOException(e1.getMessage());
			}
			// The response is released in finally whether parsing succeeds or throws.
			return parseResponse( response, AttachmentFile.class);
		} finally {
			releaseResponse(response);
		}
	}
	
	/**
	 * 绑定手机
	 * @param email
	 * @throws CorpMailApiException 
	 */
	public SmsActivation bindMobile(String email, String mobile, String code) throws CorpMailApiException, CorpMailAPIException {
		SmsActivation result = null;
		// The token is refreshed first, then the request is signed with the mail address and
		// access token; the number and SMS code go as fields.
		refreshToken();
		String url = BASE_URL+"/bindMobile.do";
		ApiRequest request = new ApiRequest(0, url);
		signTokenRequest(request, email, getToken().getAccessToken());
		request.addField("mobile", mobile);
		request.addField("code", code);

		HttpResponse response = null;
		try {
			response = execute(request);
			// On a 200 status, a body that fails to parse raises CorpMailApiException(-1) and one
			// that parses to null raises CorpMailAPIException(-4). BindMobileTask keeps
			// CorpMailAPIException errors so it can check their code. Other statuses go to
			// throwServerError.
			if (getStatusCode(response) == HttpStatus.SC_OK) {
				try{
					result = parseJson (response, SmsActivation.class);
				} catch (Exception e) {
					throw new CorpMailApiException(-1);
				}
				if (result == null)
					throw new CorpMailAPIException(-4);
				return result;
			} else {
				throwServerError(response);
			}
		} finally {
			releaseResponse(response);
		}
		return result;
		
	}
	
	/**
	 * 获取绑定手机号
	 * @param email
	 * @throws CorpMailApiException 
	 */
	public String getBoundMobile(String email) throws CorpMailApiException {
		// signRequest receives only the address, with no access token, unlike the token-signed
		// calls in this class.
		prepare();
		String url = BASE_URL+"/getBoundMobileInfo.do";
		ApiRequest request = new ApiRequest(0, url);
		signRequest(request, email);

		HttpResponse response = null;
		try {
			response = execute(request);

			if (getStatusCode(response) == HttpStatus.SC_OK) {
				try{
					// Any parse failure becomes CorpMailApiException(-1), including a null parse
					// result, whose mobile read throws. A parsed response with no number returns
					// null, which both bind tasks treat as the empty string.
					SmsActivation resp = parseJson (response, SmsActivation.class);
					return resp.mobile;
				} catch (Exception e) {
					throw new CorpMailApiException(-1);
				}
			} else {
				throwServerError(response);
				return null;
			}
		} finally {
			releaseResponse(response);
		}
	}

	/**
	 * 检索用户名片信息
	 * 
	 * @param accountList
	 *            邮箱集合
	 * @return 名片列表
	 */
	public ArrayList<AccountAvatar> queryHeaders(ArrayList<AccountAvatar> accountList) throws IOException {
		// A null or empty list returns null without contacting the server.
		if(accountList == null||accountList.isEmpty()){
			return null;
		}
		// The whole list is sent as one JSON string in the params parameter.
		String param = JsonUtils.toJson(accountList);

		ArrayList<AccountAvatar> resultList = null;
		refreshToken();
		Log.d("corpapi","query logo!!");
		String url = MAIL_INTERFACE_URL + "/listHeaders.do";

		ApiRequest request = new ApiRequest(1, url);

		signTokenRequest(request, account.getEmail(), getToken().getAccessToken());
		request.addParam("params", param);

		HttpResponse response = null;
		try {
			response = execute(request);
			int status = getStatusCode(response);
			String jsonStr = null;
			Log.e("corpapi", "code:"+status);
			// The body is read and logged before the status check. Only a 200 with a non-empty
			// body is parsed through HeaderListToken into the list. A 200 with an empty body
			// returns null, and any other status raises an IOException that says the query failed.
			jsonStr = EntityUtils.toString(response.getEntity(), "UTF-8");
			Log.e("corpapi", jsonStr);
			if(status == 200){
				//解析完成返回名片列表
				if(!TextUtils.isEmpty(jsonStr)) {
					resultList = JsonUtils.fromJson(jsonStr, new HeaderListToken());
				}
			}else {
				throw new IOException("查询失败");
			}
		}finally {
			releaseResponse(response);
		}
		return resultList;
	}

	/**
	 * 上传头像
	 * @param bitmap 头像位图
	 * @throws IOException 上传失败时抛出
	 */
	public void uploadHeader(Bitmap bitmap) throws IOException {

		Log.d("corpapi","upload logo!!");

		refreshToken();
		String url = MAIL_INTERFACE_URL + "/uploadHeader.do";
		
		// The bitmap is JPEG-compressed at quality 100 in memory and sent as part logo with the
		// file name logo.jpg.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE); 
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); 
		byte[] data = bos.toByteArray();
		ByteArrayBody imgBody = new ByteArrayBody(data, "logo.jpg");
		entity.addPart("logo", imgBody);
		HttpResponse response = null;
		try {
			HttpRequestBase request = new HttpPost();

			url+="?emailAccount="+Uri.encode(account.getEmail());
			request.setURI(URI.create(url));

			long timestamp = System.currentTimeMillis();
			String sign = buildSignature(timestamp,getToken().getAccessToken());
			request.setHeader("accessToken",getToken().getAccessToken());
			request.setHeader("timestamp",String.valueOf(timestamp));
			request.setHeader("appSignature", sign);
			request.setHeader("appid", APP_KEY);

			// Same locking as uploadFile: a cancel check, an abort of the previous request and
			// installation of this request as currentRequest.
			synchronized (this) {
				if (cancelled)
					throw new CancellationException();

				if (currentRequest != null) {
					currentRequest.abort();
				}

				currentRequest = request;

				if (httpClient == null) {
					httpClient = new DefaultHttpClient();
				}
			}
			HttpPost httpPost = (HttpPost) currentRequest;
			httpPost.setEntity(entity);

			try {
				response = httpClient.execute(currentRequest);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
				if (cancelled)
					throw new CancellationException();
				throw new IOException(e1.getMessage());
			}
			// The body is logged first; any status other than 200 then raises an IOException that
			// says the upload failed.
			int status = getStatusCode(response);
			Log.e("corpapi",EntityUtils.toString(response.getEntity(), "UTF-8"));
			if(status!=200){
				throw new IOException("上传失败");
			}else{
				return;
			}
		} finally {
			releaseResponse(response);
		}
	}
	
	/**
	 * 发送邮件
	 * @param message 
	 */
	public void sendMail(MessageSummary message, boolean requestReadReceipt, boolean freeAttachment, boolean isFromAdWv,boolean saveDraft) throws CorpMailAPIException, IOException {
		refreshToken();
		String url = HOST_URL + "/mailinterface/astat/sendMail.do";
		ApiRequest request = new ApiRequest(1, url);
		// The signer gets a null address; the address is sent instead as the emailAccount
		// parameter.
		signTokenRequest(request, null, getToken().getAccessToken());
		request.addParam("emailAccount", account.getEmail());
		request.addParam("from", message.getFrom());
		request.addParam("to", message.getTo());
		request.addParam("cc", message.getCc());
		request.addParam("bcc", message.getBcc());
		request.addParam("subject", message.getSubject());
		// The reference date, subject and message id are sent only when set (date above 0, strings
		// non-empty). For example, a message with orgInternalDate 0 sends no orgSendDate.
		long referenceDate = message.getOrgInternalDate();
		if ( referenceDate > 0 ){
			request.addParam("orgSendDate", String.valueOf(referenceDate));
		}
		String referenceSubject = message.getOrgSubject();
		if ( !TextUtils.isEmpty(referenceSubject) ){
			request.addParam("orgSubject", referenceSubject);
		}
		request.addParam("content", message.getContent());
		request.addParam("attachmentList", message.getAttachmentListInfo());

		Log.d("corpapi","attachmentList:"+message.getAttachmentListInfo());

		request.addParam("extendHeader", message.getExtHeaders());
		// One endpoint serves both cases: saveDraft true sends the action save, and false sends
		// send.
		request.addParam("action", saveDraft ? "save" : "send");
		String referenceId = message.getOrgMailMessageId();
		if ( !TextUtils.isEmpty(referenceId) ){
			request.addParam("orgMailMessageId", referenceId);
		}
		// Booleans go as the strings true or false: the read-receipt flag as replayNotify and
		// freeAttachment as isFast.
		request.addParam("replayNotify", String.valueOf(requestReadReceipt));
		request.addParam("isFast", String.valueOf(freeAttachment));
		HttpResponse response = null;
		try{
			response = execute(request);
			// The response is parsed as Void, so nothing is returned to the caller.
			parseResponse(response, Void.class);
		}finally{
			releaseResponse(response);
		}
	}
	/**
	 * 请求邮箱手机短信验证码
	 * @param email
	 * @param mobile
	 */
	public void requestSmsCode(String email, String mobile){
		refreshToken();
		String url = BASE_URL+"/getSmsCode.do";
		ApiRequest request = new ApiRequest(0, url);
		signTokenRequest(request, email, getToken().getAccessToken());
		request.addField("mobile", mobile);
		
		HttpResponse response = null;
		try {
			response = execute(request);
			// Only a non-200 status is handled as an error, through throwServerError.
			if (getStatusCode(response) != HttpStatus.SC_OK)
				throwServerError(response);
		} finally {
			releaseResponse(response);
		}
	}
	/**
	 * 下载名片
	 */
	public InputStream downloadHeader(String email, String type) throws IOException {
		// Downloads an avatar from the default header endpoint through downloadHeaderFrom.
		return downloadHeaderFrom(email, type, MAIL_INTERFACE_URL + "/downloadHeader.do");
	}

	public InputStream downloadHeaderFrom(String dEmail, String type, String url) throws IOException {

		HttpResponse response = null;
		// Each call gets its own client, which is never stored as currentRequest or httpClient;
		// its connection manager is shut down in finally.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			long timestamp = System.currentTimeMillis();
			// Signed with the access token as currently held; no refreshToken call is made on this
			// path.
			String sign = buildSignature(timestamp,getToken().getAccessToken());
			post.setHeader("accessToken",getToken().getAccessToken());
			post.setHeader("timestamp",String.valueOf(timestamp));
			post.setHeader("appSignature", sign);
			post.setHeader("appid", APP_KEY);

			//构建请求的数据
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// dEmail is sent as dEmailAccount and the account's own address as emailAccount, in a
			// form encoded as UTF-8.
			params.add(new BasicNameValuePair("dEmailAccount", dEmail));
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("emailAccount", account.getEmail()));

			//把请求参数封装
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(entity);

			response = client.execute(post);
			int status = getStatusCode(response);
			Log.e("corpapi", "code:" + status);
			if(status == 200) {
				HttpEntity en = response.getEntity();
				// BufferedHttpEntity copies the body into memory, so the returned stream stays
				// readable after finally releases the response and shuts the client down.
				return new BufferedHttpEntity(en).getContent();
			}else {
				// Any status other than 200 raises an IOException that says the download failed.
				throw new IOException("下载失败");
			}
		}finally {
			releaseResponse(response);
			client.getConnectionManager().shutdown();
		}
	}
}
