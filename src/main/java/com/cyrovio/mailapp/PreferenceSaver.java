package com.cyrovio.mailapp;

/** The name MailCorpApp gives its display settings (see MailService2). */
public class PreferenceSaver extends MailService2 {
}
