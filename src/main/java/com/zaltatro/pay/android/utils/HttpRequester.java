/*
 * Sends one HTTP request through Apache HttpClient and passes the body of a successful response to
 * a ResponseHandler. send counts the attempt and calls performRequest. performRequest builds a GET
 * or POST in executeRequest, checks the status, and lets readResponseBody copy the body,
 * decompressing it when Content-Encoding names gzip. createClient reads the timeouts when it
 * builds the client, so they must be set before it runs. Each send ends in close, which shuts down
 * the connection manager and resets the attempt counter.
 */
package com.zaltatro.pay.android.utils;

import com.zaltatro.pay.android.request.HttpRequest;
import com.zaltatro.pay.android.request.ResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {
    private final String logTag = "KGHttpClient";
    private int connectTimeoutMs = 8000;
    private int socketTimeoutMs = 8000;
    /**
     * maxAttempts and retryEnabled together decide whether send retries after a failure. With
     * retryEnabled at its default of false, the first failure is rethrown.
     */
    private int maxAttempts = 1;
    private int attemptCount;
    private boolean retryEnabled;
    private HttpClient httpClient;

    /**
     * resetDefaults runs before createClient because the client copies the timeout values when it
     * is built.
     */
    private HttpRequester() {
        resetDefaults();
        httpClient = createClient();
    }

    public static HttpRequester newInstance() {
        return new HttpRequester();
    }

    private HttpResponse executeRequest(HttpRequest request)
            throws UnsupportedEncodingException, URISyntaxException,
            ClientProtocolException, IOException {

        URI uri;
        HttpUriRequest httpRequestBase;
        // For GET, the request name is appended straight to the base URL with no separator, and no
        // entity is sent. Any other method, including null, becomes a POST carrying the request's
        // entity.
        if ("GET".equalsIgnoreCase(request.getMethod())) {
            uri = new URI(request.getUrl() + request.getRequestName());
            httpRequestBase = new HttpGet(uri);
        } else {
            uri = new URI(request.getUrl());
            httpRequestBase = new HttpPost(uri);
            ((HttpPost) httpRequestBase).setEntity(request.getEntity());
        }
        // Gzip is advertised here, which is why readResponseBody checks the Content-Encoding
        // header.
        httpRequestBase.addHeader("User-Agent", "Mozilla/5.0");
        httpRequestBase.addHeader("Accept-Encoding", "gzip, deflate");

        return httpClient.execute(httpRequestBase);
    }

    /**
     * Reads the whole body into memory and hands the bytes to the handler in one setData call.
     */
    private void readResponseBody(final HttpEntity entity, ResponseHandler handler) throws ParseException, IOException {

        byte data[] = null;

        if (isGzipEncoded(entity)) {
            data = EntityUtils.toByteArray(new GzipDecompressingEntity(entity));
        } else {
            data = EntityUtils.toByteArray(entity);
        }
        handler.setData(data);
    }

    private boolean isGzipEncoded(final HttpEntity entity) {
        boolean gzipped = false;
        if (entity != null) {
            Header encodingHeader = entity.getContentEncoding();
            if (encodingHeader != null) {
                String contentEncoding = encodingHeader.getValue();
                if (contentEncoding != null) {
                    // This is a case-insensitive substring match, so a value such as "x-gzip" also
                    // counts.
                    if (contentEncoding.toLowerCase().indexOf("gzip") != -1) {
                        gzipped = true;
                    }
                }
            }
        }
        return gzipped;
    }

    private void performRequest(HttpRequest request, ResponseHandler handler)
            throws UnsupportedEncodingException, URISyntaxException,
            ClientProtocolException, IOException {

        HttpResponse response = executeRequest(request);
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        // Only 200 and 206 pass a body to the handler. Any other code returns without an
        // exception, and the handler receives no data.
        if (statusCode == 200 || statusCode == 206) {
            if (handler != null) {
                readResponseBody(response.getEntity(), handler);
            }
        }
    }

    private void resetDefaults() {
        connectTimeoutMs = 8000;
        socketTimeoutMs = 8000;
        maxAttempts = 1;
    }

    private HttpClient createClient() {
        HttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Turns off the Expect: 100-continue handshake so POST bodies go out without waiting for
        // an interim response.
        params.setParameter("http.protocol.expect-continue", false);
        HttpConnectionParams.setConnectionTimeout(params, connectTimeoutMs);
        HttpConnectionParams.setSoTimeout(params, socketTimeoutMs);
        return client;
    }

    public void send(HttpRequest request, ResponseHandler handler)
            throws UnsupportedEncodingException, URISyntaxException,
            ClientProtocolException, IOException {
    	try {
    		// The attempt is counted before the call so the retry check below sees it. For
    		// example, with maxAttempts 1 the first failure leaves attemptCount at 1 and is
    		// rethrown.
    		attemptCount++;
            performRequest(request, handler);
        } catch (Exception e) {
            // The failed client is shut down before a retry builds a fresh one with createClient.
            httpClient.getConnectionManager().shutdown();
            if (attemptCount >= maxAttempts || !retryEnabled) {
                throw e;
            }
            LogUtils.log(logTag, "retry...");
            httpClient = createClient();
            // A retry is a recursive call whose own finally runs close, so when it returns the
            // outer finally calls close again.
            send(request, handler);
        } finally {
            close();
        }
    }

    /**
     * Shuts down the connection manager and clears the attempt count, so the next send starts
     * counting from 0.
     */
    public void close() {
        httpClient.getConnectionManager().shutdown();
        attemptCount = 0;
    }
}
