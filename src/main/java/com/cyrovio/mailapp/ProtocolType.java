package com.cyrovio.mailapp;

enum ProtocolType {
    IMAP,
    POP3}
