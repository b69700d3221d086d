/*
 * Runs HTTP GET requests on a shared thread pool and hands each outcome to the callback on the
 * main thread. get adds the request's query to the URL, downloads the body with fetch, and lets
 * the callback convert the bytes on the worker thread. It then posts onSuccess with the result, or
 * onFailure with the exception, to the main-thread handler. The one instance from getInstance
 * shares its executor and handler across calls.
 */
package com.fenvabex.network.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvabex.network.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET off the main thread; the result reaches the callback on the main thread.
 */
public final class HttpUtils {

    private static final String TAG = HttpUtils.class.getSimpleName();
    /**
     * Used as both the connect and the read timeout, so each phase of a stalled request gives up
     * after 10 s.
     */
    private static final int TIMEOUT_MS = 10000;
    private static HttpUtils sInstance;

    /**
     * A cached pool starts a new thread when none is idle, so concurrent get calls do not wait
     * behind each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public static synchronized HttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtils();
        }
        return sInstance;
    }

    /**
     * @param tag     names the caller in the log
     * @param request its URL params go into the query; may be null
     */
    public <T> void get(final Object tag, final String url, final HttpRequest request, final Callback<T> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = url;
                    if (request != null) {
                        // Uses & when the URL already has a query: "a?x=1" becomes "a?x=1&" plus
                        // the request's query, while "a" becomes "a?" plus it.
                        fullUrl += (url.contains("?") ? "&" : "?") + request.toQuery();
                    }
                    Log.d(TAG, tag + " GET " + fullUrl);
                    // convert runs here on the worker thread, so a parse error it throws is caught
                    // below and reaches onFailure instead of onSuccess.
                    final T result = callback.convert(fetch(fullUrl));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404 or 301, fails the request before the body
            // is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            // Runs after a good read and after a bad status or an IO error alike.
            connection.disconnect();
        }
    }
}
