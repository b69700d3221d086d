package com.fenvabex.ads.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * The API ad server's answer: {"ad": {...}}
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class APIResponse {

    private AdData ad;

    public AdData getAd() {
        return ad;
    }
}
