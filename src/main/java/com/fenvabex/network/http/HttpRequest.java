/*
 * Holds the URL params of one request. ClientBuilder collects them in insertion order, and toQuery
 * turns them into a URL-encoded query string.
 */
package com.fenvabex.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's URL params.
 */
public class HttpRequest {

    private final Map<String, String> mUrlParams;

    private HttpRequest(Map<String, String> urlParams) {
        mUrlParams = urlParams;
    }

    /**
     * The params as an encoded query, e.g. "channel=HUAWEI_GAME&appid=a.b"; a null value is sent
     * empty.
     */
    String toQuery() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : mUrlParams.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Keys and values are both encoded, so a space or an & inside a value cannot split
                // the query.
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    public static class ClientBuilder {

        /**
         * Insertion order fixes the query order. A name added twice keeps its first position and
         * takes the later value.
         */
        private final Map<String, String> mUrlParams = new LinkedHashMap<>();

        public ClientBuilder addUrlParams(String name, String value) {
            mUrlParams.put(name, value);
            return this;
        }

        public HttpRequest build() {
            // The builder's map is passed over as is, so params added to this builder afterwards
            // also appear in the built request.
            return new HttpRequest(mUrlParams);
        }
    }
}
