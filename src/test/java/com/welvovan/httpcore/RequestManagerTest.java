/*
 * Runs RequestManager against a local JDK HttpServer on a free port. The first test sends a GET
 * with query parameters, a POST with a JSON body, and a GET to a path with no handler, and reads
 * back the server's echo. The second test downloads a full file and one cut off after 100 bytes,
 * then fetches that cut answer as text. Results are posted to the paused main looper, so every
 * wait runs it by hand through await.
 */
package com.welvovan.httpcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvovan.httpcore.parser.GsonParser;
import com.welvovan.httpcore.parser.StringParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestManagerTest {

    /** The answer the test server sends: the method, the query and the body it got. */
    public static class Echo {
        /**
         * Filled by GsonParser from the echoed JSON fields of the same names.
         */
        String method;
        String query;
        String body;
    }

    /** A JSON body sent by POST. */
    static class Order {
        String amount;

        Order(String amount) {
            this.amount = amount;
        }
    }

    @Test
    public void getAndPostAreParsedFromTheServer() throws Exception {
        // Port 0 lets the system choose a free port, read back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            String json = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
                    + exchange.getRequestURI().getRawQuery() + "\",\"body\":" + quote(body.toString("UTF-8")) + "}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            HashMap<String, String> params = new HashMap<>();
            params.put("shop", "S01&x=1#2");
            Listener got = new Listener();
            RequestManager.getInstance().get(new RequestParams("get", url, params, new GsonParser<>(Echo.class)), got);
            got.await();
            assertEquals("GET", got.echo.method);
            // Each reserved character is percent-encoded: & becomes %26, = becomes %3D and #
            // becomes %23.
            assertEquals("shop=S01%26x%3D1%232", got.echo.query);

            Listener posted = new Listener();
            RequestManager.getInstance().post(new RequestEntityParams<Echo, Order>("post", url, new Order("1234"),
                    new GsonParser<>(Echo.class)), posted);
            posted.await();
            assertEquals("POST", posted.echo.method);
            // The Order object is sent as Gson JSON, so the server receives exactly this text.
            assertEquals("{\"amount\":\"1234\"}", posted.echo.body);

            Listener missing = new Listener();
            RequestManager.getInstance().get(new RequestParams("404", url.replace("/echo", "/none"), null,
                    new GsonParser<>(Echo.class)), missing);
            missing.await();
            // No context serves /none, so the server answers 404 and that status becomes the
            // failure code.
            assertEquals(404, missing.errCode);
        } finally {
            server.stop(0);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** downFile writes the body into the named file of the given folder and answers its path. */
    @Test
    public void aDownloadIsWrittenToTheNamedFile() throws Exception {
        byte[] apk = new byte[5000];
        // Byte values wrap every 256, so the content is easy to tell apart from a truncated or
        // shifted copy.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pos.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/cut.apk", exchange -> {     // the connection drops after 100 bytes
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk, 0, 100);
            // The headers promised 5000 bytes but only 100 were written.
            exchange.getResponseBody().close();                   // short of its length: closes the connection
        });
        server.start();
        try {
            File dir = new File(folder.getRoot(), "update");
            String[] path = new String[1];
            boolean[] done = new boolean[1];
            RequestManager.getInstance().downFile("down", "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/pos.apk", dir.getPath(), "pos.apk", new OnFileResponseListener() {
                @Override
                public void onSuccess(String result) {
                    path[0] = result;
                    done[0] = true;
                }

                @Override
                public void onProgress(long currentBytes, long contentLength) {
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    done[0] = true;
                }
            });
            // Both callbacks set done, so a failed download shows up in the path checks below, not
            // as a timeout.
            await(() -> done[0]);
            File file = new File(dir, "pos.apk");
            assertEquals(file.getAbsolutePath(), path[0]);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

            // done is reset so the second wait waits for the second download.
            done[0] = false;
            RequestManager.getInstance().downFile("cut", "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/cut.apk", dir.getPath(), "cut.apk", new OnFileResponseListener() {
                @Override
                public void onSuccess(String result) {
                    done[0] = true;
                }

                @Override
                public void onProgress(long currentBytes, long contentLength) {
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    path[0] = "failed";
                    done[0] = true;
                }
            });
            await(() -> done[0]);
            // path[0] is only set to "failed" by onFailure.
            assertEquals("a cut download fails", "failed", path[0]);

            Listener cutText = new Listener();   // so does a cut text answer
            RequestManager.getInstance().get(new RequestParams("cut text", "http://127.0.0.1:"
                    + server.getAddress().getPort() + "/cut.apk", null, new StringParser()), cutText);
            cutText.await();
            assertTrue("a cut text answer fails", cutText.failed);
        } finally {
            server.stop(0);
        }
    }

    /** Results are posted to the main looper, which Robolectric keeps paused. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, running the main looper after each sleep so
        // posted results are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Backslashes are escaped before quotes, or the backslashes added for quotes would be doubled:
     * a"b becomes "a\"b".
     */
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static class Listener implements OnResponseListener<Object> {
        Echo echo;
        /**
         * Stays 0 unless onFailure runs.
         */
        int errCode;
        boolean done;
        boolean failed;

        @Override
        public void onSuccess(Object result) {
            // Null when the parser produced something other than an Echo, such as the text of a
            // StringParser.
            echo = result instanceof Echo ? (Echo) result : null;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            this.errCode = errCode;
            failed = true;
            done = true;
        }

        void await() throws InterruptedException {
            RequestManagerTest.await(() -> done);
        }
    }
}
