/*
 * Starts a local HTTP server on a free loopback port that answers the register path with a JSON
 * body whose code is "20000", and runs the device registration task's background step directly
 * against it. It then reads the messages Robolectric captured under the task's log tag. The test
 * passes only if the log holds the success message and does not hold the request-error message.
 */
package com.qn.device.out;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Registering a device with the server named by the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterDeviceTaskTest {

    @Test
    public void aSuccessAnswerIsLoggedAsSuccessNotAsARequestError() throws Exception {
        // Port 0 asks the system for a free port, which is read back from the server's address
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            byte[] body = "{\"code\":\"20000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/register";
            // The background step runs on the test thread with no executor, so the request has
            // finished when the call returns. The arguments go in the order URL, token, device
            // JSON.
            new RegisterDeviceTask().doInBackground(null, new String[]{url, "token", "{\"mac\":\"C4:7F:51:00:00:01\"}"});
        } finally {
            // Stopping with delay 0 inside finally frees the port even if the task throws.
            server.stop(0);
        }

        StringBuilder logs = new StringBuilder();
        // All messages under the tag are joined and used as the assertion message, so a failing
        // check shows everything the task logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RegisterAsyncTask")) logs.append(item.msg).append('\n');
        assertFalse(logs.toString(), logs.toString().contains("请求错误"));
        assertTrue(logs.toString(), logs.toString().contains("注册设备成功"));
    }
}
