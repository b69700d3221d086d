/*
 * Decodes a response body as UTF-8 text, the form APIAd parses as JSON.
 */
package com.fenvabex.network.callback;

import java.nio.charset.Charset;

/**
 * The body as UTF-8 text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convert(byte[] body) {
        return new String(body, Charset.forName("UTF-8"));
    }
}
