package com.cyrovio.mailapp.businessact.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A request the mail or contacts server refused, read from its error body
 * {"errorCode":n,"errorMsg":"..."} (HTTP 400).
 */
@JsonAdapter(CorpMailApiException.Reader.class)
public class CorpMailApiException extends IOException {

    private final int errorCode;

    public CorpMailApiException(int errorCode) {
        this(errorCode, "CorpMail API error:" + errorCode);
    }

    public CorpMailApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    static final class Reader implements JsonDeserializer<CorpMailApiException> {
        @Override
        public CorpMailApiException deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            int code = o.has("errorCode") ? o.get("errorCode").getAsInt() : -1;
            return o.has("errorMsg") ? new CorpMailApiException(code, o.get("errorMsg").getAsString())
                    : new CorpMailApiException(code);
        }
    }
}
