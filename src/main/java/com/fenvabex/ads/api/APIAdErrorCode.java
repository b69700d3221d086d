package com.fenvabex.ads.api;

/**
 * API广告的错误码
 */
public class APIAdErrorCode {

    /**
     * Every failure of an API ad: a splash moves on only for this code.
     */
    public static final int FILL_DATA_FAILED = 1001;

    private final int code;
    private final String message;

    public APIAdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return "APIAdErrorCode{" + code + ", " + message + "}";
    }
}
