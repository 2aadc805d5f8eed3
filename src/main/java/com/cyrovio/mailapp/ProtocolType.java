/*
 * The two mail access protocols an account can use: IMAP or POP3.
 */
package com.cyrovio.mailapp;

public enum ProtocolType {
    IMAP,
    POP3}
