/* Stand-in for the iFlytek speech SDK (a hosted service). */
package com.iflytek.speech;

public class SpeechError extends Exception {
}
