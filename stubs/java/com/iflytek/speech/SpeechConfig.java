/* Stand-in for the iFlytek speech SDK (a hosted service). */
package com.iflytek.speech;

public final class SpeechConfig {
    private SpeechConfig() {
    }

    public enum RATE {
        rate8k, rate11k, rate16k, rate22k
    }
}
