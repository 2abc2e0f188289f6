/*
 * Form-encodes a map of fields and posts it over HTTP to the URL held in a system property,
 * failing with an IOException whenever the server did not accept the report. The map's iteration
 * order becomes the field order in the body.
 */
package convert;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends error reports to the report server.
 */
public final class ColorConverter {

    /** The setting (Java system property) that holds the report server's URL. */
    public static final String REPORT_URL = "colorize.report.url";

    /**
     * Posts the fields form-encoded to the report URL. Throws when the report was not accepted:
     * with no URL set, when the server cannot be reached, or when it answers other than 2xx.
     */
    public static void sendReport(Map<String, String> fields) throws IOException {
        String url = System.getProperty(REPORT_URL);
        if (url == null || url.isEmpty()) {
            // ConnectException is an IOException, so a missing URL reaches callers through the
            // same catch as a network failure.
            throw new ConnectException("no report server set (" + REPORT_URL + ")");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The length is known beforehand, so the body is streamed with a fixed Content-Length
            // instead of being buffered.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The try block closes the stream, which ends the request body before the response
                // code is read.
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("report server answered " + code);
            }
        } finally {
            // disconnect runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
