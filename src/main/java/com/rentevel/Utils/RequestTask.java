/*
 * Sends one HTTP POST off the main thread through HttpURLConnection. doInBackground writes the
 * body, checks the status, then reads the reply with readAll. The connection is released on every
 * path. Callers subclass or override onPostExecute to use the text, and execute can run only once
 * per instance, as AsyncTask requires.
 */
package com.rentevel.Utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a form body (the argument of execute, already in key=value&... form) to the url given to
 * the constructor and hands the reply text to onPostExecute. The result is null when the request
 * fails or the server answers with an error status.
 */
public class RequestTask extends AsyncTask<String, Void, String> {

    /**
     * 30 seconds, applied separately to connecting and to each read, so a slow reply can take
     * longer than this in total.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String url;

    public RequestTask(String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        // With no argument or a null one, an empty body is posted instead of failing.
        String body = params.length > 0 && params[0] != null ? params[0] : "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            // Sends a Content-Length of exactly bytes.length and streams the body instead of
            // buffering it. It must come before getOutputStream.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                // The body has to be fully written and closed before getResponseCode, which waits
                // for the server's answer.
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 200 to 299 count as success. For example 404 or 500 gives null without reading
            // the error body.
            if (code < 200 || code >= 300) {
                return null;
            }
            return readAll(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after a success, an error status or an exception, so no connection stays open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream as UTF-8 and joins its lines with '\n', without a trailing newline. For
     * example "a\r\nb\n" becomes "a\nb", and an empty reply gives "".
     */
    private static String readAll(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
