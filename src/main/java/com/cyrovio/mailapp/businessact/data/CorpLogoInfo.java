package com.cyrovio.mailapp.businessact.data;

/** A company's logo and signature as the mail API gives them. */
public class CorpLogoInfo {
    private String activate;
    private String signTimestamp;
    private String corpSignature;
    private String timestamp;
    private String downloadUrl;

    /** "true" when the company signature is in use. */
    public String getActivate() {
        return activate;
    }

    public String getSignTimestamp() {
        return signTimestamp;
    }

    public String getCorpSignature() {
        return corpSignature;
    }

    /** The logo's version. */
    public String getTimestamp() {
        return timestamp;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
