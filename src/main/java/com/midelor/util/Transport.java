/*
 * Sends HTTP requests through HttpURLConnection, with the timeouts and charset taken from
 * AsynHttpRequest. Both get and post turn the Bundle into one percent-encoded key=value string
 * through encode and open a connection with open. Then read drains the response body to text and
 * disconnects. get appends the string to the URL, and post writes it as the request body.
 */
package com.midelor.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP for AsynHttpRequest: the Bundle's entries go as query parameters (GET) or as a
 * form-encoded body (POST); the response body is returned as text.
 */
public class Transport {

    /**
     * Each value goes through String.valueOf, so a null value is sent as the text null; a null or
     * empty Bundle yields an empty string.
     */
    private static String encode(Bundle bundle) {
        Uri.Builder builder = new Uri.Builder();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(AsynHttpRequest.REQUEST_TIMEOUT);
        connection.setReadTimeout(AsynHttpRequest.SO_TIMEOUT);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException for an error status, so callers get a failure instead
        // of the error body; the finally disconnects in both cases.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString(AsynHttpRequest.ENC);
        } finally {
            connection.disconnect();
        }
    }

    public static String get(String url, Bundle bundle) throws IOException {
        String query = encode(bundle);
        // Uses & when the URL already has a query, so the parameters extend that query instead of
        // starting a second one.
        if (!query.isEmpty()) url += (url.contains("?") ? "&" : "?") + query;
        return read(open(url));
    }

    public static String post(String url, Bundle bundle) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + AsynHttpRequest.ENC);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(encode(bundle).getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }
}
