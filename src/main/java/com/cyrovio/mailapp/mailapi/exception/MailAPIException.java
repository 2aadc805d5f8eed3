package com.cyrovio.mailapp.mailapi.exception;

import com.cyrovio.mailapp.corpmailapi.exception.CorpMailAPIException;

/** An error reply of the mail API (MailApi, GamePlayApi). */
public class MailAPIException extends CorpMailAPIException {

    public MailAPIException(int errCode, String detailInfo) {
        super(errCode, detailInfo);
    }
}
