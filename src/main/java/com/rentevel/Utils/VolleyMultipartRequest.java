/*
 * Builds a multipart/form-data body for Volley. getBody writes one part per entry of getParams,
 * then one per entry of getByteData, then the closing delimiter. Subclasses or anonymous classes
 * override those two methods to supply the content. The boundary is fixed when the object is made
 * and is used both in the header and in the body. The response is passed on as raw bytes.
 */
package com.rentevel.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: the text parts come from getParams() and
 * the file parts from getByteData(). The raw response is delivered, so the listener decodes it.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    /**
     * Multipart syntax needs CRLF line ends, not just '\n'.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Made from the creation time in milliseconds, for example "volley-1712345678901". It is
     * final, so the header and every delimiter of this request agree.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        // The error listener goes to Volley's Request, which reports failures; only the success
        // listener is kept here.
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // Must carry the same boundary that getBody writes, or the server cannot split the parts.
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's getParams returns null unless overridden, so no text parts are written
            // then.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writeTextPart(bos, entry.getKey(), entry.getValue());
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    writeFilePart(bos, entry.getKey(), entry.getValue());
                }
            }
            // The extra "--" after the boundary ends the body. It is written even when there are
            // no parts at all.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * The files to send, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Overridden by callers to attach files. A null here means only text parts are sent.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Keeps the whole response, status, headers and bytes, and derives the cache entry
            // from its headers.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Called by Volley on the main thread with what parseNetworkResponse returned.
        mListener.onResponse(response);
    }

    /**
     * For name "a" and value "1" this writes "--B\r\nContent-Disposition: form-data;
     * name=\"a\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n1\r\n", where B is the boundary
     * and the charset is whatever getParamsEncoding returns.
     */
    private void writeTextPart(ByteArrayOutputStream bos, String name, String value) throws IOException {
        write(bos, TWO_HYPHENS + boundary + LINE_END);
        write(bos, "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END);
        write(bos, "Content-Type: text/plain; charset=" + getParamsEncoding() + LINE_END);
        write(bos, LINE_END);
        // A null value is sent as an empty part rather than the text "null".
        write(bos, value == null ? "" : value);
        write(bos, LINE_END);
    }

    private void writeFilePart(ByteArrayOutputStream bos, String name, DataPart dataPart) throws IOException {
        // Guessed from the file name's extension only, for example "photo.jpg" gives image/jpeg.
        // An unknown extension falls back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(dataPart.getFileName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        write(bos, TWO_HYPHENS + boundary + LINE_END);
        write(bos, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + dataPart.getFileName() + "\"" + LINE_END);
        write(bos, "Content-Type: " + contentType + LINE_END);
        write(bos, LINE_END);
        // With null content the part is still sent, just with an empty body.
        if (dataPart.getContent() != null) {
            bos.write(dataPart.getContent());
        }
        write(bos, LINE_END);
    }

    /**
     * All header and delimiter text goes through getParamsEncoding. File bytes are written raw in
     * writeFilePart.
     */
    private void write(ByteArrayOutputStream bos, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes(getParamsEncoding());
        bos.write(bytes, 0, bytes.length);
    }

    /**
     * One file of the body: the file name sent to the server and its bytes.
     */
    public static class DataPart {
        /**
         * The file name goes into the filename attribute unescaped, and it also drives the content
         * type guess.
         */
        private final String fileName;
        /**
         * The array passed in is kept as is, not copied, so later changes to it show up in the
         * body.
         */
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }
    }
}
