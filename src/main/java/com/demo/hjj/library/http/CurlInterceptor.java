/*
 * Turns each outgoing OkHttp request into a multi-line curl command and logs it under the tag
 * "curl" before passing the request on unchanged. The body is read into a buffer as UTF-8 and
 * added only for POST and PUT. Long commands are logged in numbered parts.
 */
package com.demo.hjj.library.http;

import utils.LogUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CurlInterceptor implements Interceptor {

    // Chunk size for splitting long log messages
    private static final int LOG_CHUNK_SIZE = 3500;

    /**
     * Splits on character count. For example, an 8000-character message logs "curl [part 1]" with
     * characters 0 to 3500, part 2 with 3500 to 7000, and part 3 with 7000 to 8000.
     */
    private void logLong(String tag, String message) {
        if (message.length() <= LOG_CHUNK_SIZE) {
            LogUtils.logInfo(tag, message);
            return;
        }
        // Split large message into parts
        int partIndex = 1;
        for (int i = 0; i < message.length(); ) {
            int end = Math.min(i + LOG_CHUNK_SIZE, message.length());
            LogUtils.logInfo(tag + " [part " + partIndex + "]", message.substring(i, end));
            i = end;
            partIndex++;
        }
    }

    private String toCurl(Request request) {
        StringBuilder curl = new StringBuilder("curl -X ").append(request.method());

        // URL
        curl.append(" \\\n  \"").append(request.url()).append("\"");

        // Headers
        Headers headers = request.headers();
        for (String name : headers.names()) {
            // Names come back as a set, and header(name) gives one value, so a header that is
            // repeated appears only once.
            curl.append(" \\\n  -H \"").append(name).append(": ").append(request.header(name)).append("\"");
        }

        // Body (only for POST/PUT)
        RequestBody body = request.body();
        if (body != null && (request.method().equalsIgnoreCase("POST") || request.method().equalsIgnoreCase("PUT"))) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // The Content-Type is rebuilt from type and subtype only, so parameters such as
                // charset are left out.
                curl.append(" \\\n  -H \"Content-Type: ").append(contentType.type()).append("/").append(contentType.subtype()).append("\"");
            }
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String bodyString = buffer.readUtf8();
                // Escape single quotes (simple version)
                bodyString = bodyString.replace("'", "\\'");
                curl.append(" \\\n  -d '").append(bodyString).append("'");
            } catch (IOException e) {
                // A read failure leaves a placeholder in the log, and the request still goes
                // ahead.
                curl.append(" \\\n  -d '<error reading body>'");
            }
        }

        return curl.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging runs before proceed, so the command is recorded even when the call later fails.
        String curlCommand = toCurl(request);

        // Log as multi-line
        logLong("curl", curlCommand);

        // Proceed with the request
        return chain.proceed(request);
    }
}
