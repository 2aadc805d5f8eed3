/* Stand-in for the iFlytek speech SDK (a hosted service): one recognised text. */
package com.iflytek.speech;

public class RecognizerResult {
    public String text;
}
