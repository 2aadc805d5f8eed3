package com.cyrovio.mailapp.businessact.data;

import com.google.gson.Gson;

/** The company information reply. */
public class CorpLogoResult {
    private final CorpLogoInfo logoInfo;

    public CorpLogoResult(CorpLogoInfo logoInfo) {
        this.logoInfo = logoInfo;
    }

    public CorpLogoInfo getLogoInfo() {
        return logoInfo;
    }

    /** The information as JSON. */
    @Override
    public String toString() {
        return new Gson().toJson(logoInfo);
    }
}
