/*
 * Sends HTTP requests from tasks handed to AdExecutor. track fires a GET and only logs the status,
 * while callAuction POSTs a JSON body and passes the trimmed response text, or the failure, to an
 * AuctionCallback. Both open their connections through open, which sets the shared timeouts, and
 * callAuction reads the answer through read. The auction address is read from AdConfig inside the
 * task, so a change to auctionUrl affects later calls.
 */
package com.up.ads.tracker;

import android.content.Context;
import android.net.Uri;

import com.up.ads.common.codec.CodecConstants;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.core.config.AdConfig;
import com.up.ads.tool.LogHelper;
import com.up.ads.tracker.callback.AuctionCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tracking requests and the SDK's own auction, over HTTP on the worker thread.
 */
public class AdTracker {
    /**
     * Used for both the connect and the read timeout: a stalled request can wait up to 10 s to
     * connect and then up to 10 s for each wait on data.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * A GET whose answer is ignored.
     */
    public static void track(final String url) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    // getResponseCode is what actually sends the request and waits for the answer;
                    // without it the GET would never go out.
                    LogHelper.d("AdTracker " + url + " " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Throwable t) {
                    // Any failure, including a malformed URL, is logged as a warning and dropped;
                    // the tracking call is not retried.
                    LogHelper.w("AdTracker track failed: " + t);
                }
            }
        });
    }

    /**
     * POSTs the body to the config's auction URL with type and param (already URL-encoded) as
     * query parameters; the answer's text goes to onSuccess.
     */
    public static void callAuction(Context context, final String body, final String type, final String param, final AuctionCallback callback) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = AdConfig.getInstance().auctionUrl
                            + (AdConfig.getInstance().auctionUrl.contains("?") ? "&" : "?")
                            + "type=" + Uri.encode(type) + "&param=" + param;
                    HttpURLConnection connection = open(url);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(CodecConstants.CHARSET_UTF8));
                    out.close();
                    // Any status other than 200 becomes an exception, so it reaches onFailed the
                    // same way a network error does; the body is read only on 200.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("auction answered " + connection.getResponseCode());
                    }
                    String result = read(connection.getInputStream());
                    connection.disconnect();
                    // onSuccess receives the response String through its Object parameter; an
                    // Exception thrown inside onSuccess is also caught below and becomes an
                    // onFailed call.
                    callback.onSuccess(result);
                } catch (Exception e) {
                    callback.onFailed(e);
                }
            }
        });
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8 and trims surrounding whitespace, so an empty or blank body gives "".
        return out.toString(CodecConstants.CHARSET_UTF8).trim();
    }
}
