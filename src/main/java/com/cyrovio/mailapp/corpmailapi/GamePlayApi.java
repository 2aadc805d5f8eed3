/*
 * Calls the game play endpoint for a mail address and returns the ValueEntry carried in the
 * response's extension field. The instance is built with a null account. refreshToken runs first,
 * the request is signed with the address, and the body is parsed through GameResultToken into
 * GameResponse<ValueEntry>.
 */
package com.cyrovio.mailapp.corpmailapi;

import com.cn21.android.net.http.ApiRequest;
import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;
import com.cyrovio.mailapp.corpmailapi.model.ValueEntry;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class GamePlayApi extends BaseMailApi {
	public GamePlayApi() {
		super(null);
	}

	public static GamePlayApi create() {
		return new GamePlayApi();
	}
	
	public ValueEntry playGame(String emailAccount) throws CorpMailAPIException {
		refreshToken();
		String url = com.cyrovio.mailapp.util.ServerSetting.url("http://203.0.113.10:8092/game/play.do");
		ApiRequest request  = new ApiRequest ( 0, url );
		signRequest(request, emailAccount);
		HttpResponse response = null;
		try{
			response = execute(request);
			int code = getStatusCode(response);
			// A parse failure or a missing body raises CorpMailAPIException(20), and a null result
			// or null extension raises -5. A non-200 status raises MailAPIException(-5) with the
			// status in its message.
			if ( code == HttpStatus.SC_OK ){
				if ( response.getEntity() != null ){
					GameResponse<ValueEntry> result = null;
					try {
						result = (GameResponse<ValueEntry>) parseResponseType(response, new GameResultToken().getType());
					} catch (Exception e) {
						throw new CorpMailAPIException(20);
					}
					if (result == null || result.extension == null)
						throw new CorpMailAPIException(-5);
					return result.extension;
				}else{
					throw new CorpMailAPIException(20);
				}
			}else{
				throw new MailAPIException(-5,"Status:"+code);
			}
		}finally{
			releaseResponse(response);
		}
	}
}
