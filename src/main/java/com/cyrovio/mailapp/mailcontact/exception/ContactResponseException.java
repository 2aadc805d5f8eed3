package com.cyrovio.mailapp.mailcontact.exception;

import java.io.IOException;

/**
 * The contacts server answered, but not with the result the request asked for (an empty reply, or
 * fewer items done than sent).
 */
public class ContactResponseException extends IOException {

    private static final long serialVersionUID = 1L;

    public ContactResponseException(String message) {
        super(message);
    }
}
