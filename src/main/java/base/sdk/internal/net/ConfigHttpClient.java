package base.sdk.internal.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The scale SDK's HTTP calls to its vendor's server. The server's base address is a setting
 * (system property qn.config.url); without it no request is made and an IOException is thrown.
 */
public class ConfigHttpClient {
    public static final String BASE_URL_PROPERTY = "qn.config.url";

    /** Asks the vendor server for the packed config of an app id. */
    public static String fetchConfig(String appId) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("no scale config server set (" + BASE_URL_PROPERTY + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "?appId=" + URLEncoder.encode(appId, "UTF-8")).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return readBody(connection);
    }

    /** POSTs a request body with the token in the Authorization header; returns the answer. */
    public static String request(String url, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", token);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return readBody(connection);
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
