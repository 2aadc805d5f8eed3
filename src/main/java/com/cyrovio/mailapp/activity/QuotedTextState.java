/*
 * States for quoted text, none, shown or hidden, as taken by showOrHideQuotedText.
 */
package com.cyrovio.mailapp.activity;

enum QuotedTextState {
    NONE,
    SHOW,
    HIDE
}
