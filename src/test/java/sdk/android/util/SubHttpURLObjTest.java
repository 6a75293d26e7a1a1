/*
 * Tests SubHttpURLObj against a local com.sun HttpServer that is started on a free port before
 * each test and stopped after it. The server's contexts return fixed bodies, a 404, a delayed
 * answer, an echo of the method, body and User-Agent, and a generated PNG. Each test calls one
 * SubHttpURLObj method and checks its result, including what it returns for a missing page, a
 * closed port and a timeout.
 */
package sdk.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import user.ProjectConfig;

@RunWith(RobolectricTestRunner.class)
public class SubHttpURLObjTest {
    /**
     * Served as both EUC-KR and UTF-8 bytes, so decoding either body with the wrong charset would
     * not give this string back.
     */
    private static final String KOREAN = "안녕하세요";
    private final SubHttpURLObj http = new SubHttpURLObj();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets the slow handler sleep without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/page", ex -> answer(ex, 200, "ok".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/euc-kr", ex -> answer(ex, 200, KOREAN.getBytes("EUC-KR")));
        server.createContext("/utf-8", ex -> answer(ex, 200, KOREAN.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/missing", ex -> answer(ex, 404, new byte[0]));
        server.createContext("/slow", ex -> {
            try {
                // 1500 ms is longer than the 300 ms timeout used in the read test, so that request
                // times out before the answer comes.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answer(ex, 200, "late".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = ex.getRequestMethod() + " " + body + " " + ex.getRequestHeaders().getFirst("User-Agent");
            answer(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image.png", ex -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 3x2 image is enough, since only the decoded width and height are checked.
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
            answer(ex, 200, png.toByteArray());
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
        // For sendResponseHeaders, -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Test
    public void isConnectedOnlyWhereAServerAnswers() throws IOException {
        assertTrue(http.isConnected(base + "/page", 3000));
        int closedPort;
        // The socket is closed when the try block ends, so the port is free and most likely has no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(http.isConnected("http://127.0.0.1:" + closedPort + "/", 3000));
    }

    @Test
    public void readDecodesTheBodyAndTellsFailuresApart() {
        assertEquals(KOREAN, http.read(base + "/euc-kr", 3000, "EUC-KR"));
        // With charset null, the UTF-8 body must still come back as the Korean text.
        assertEquals(KOREAN, http.read(base + "/utf-8", 3000, null));
        // A 404 gives null while a timeout gives an empty string, so callers can tell the two
        // failures apart.
        assertNull(http.read(base + "/missing", 3000, null));
        assertEquals("", http.read(base + "/slow", 300, null));
    }

    @Test
    public void sendPostBodyPostsTheBodyWithTheSdkUserAgent() {
        // The echo reply is the method, the body and the User-Agent joined by single spaces.
        assertEquals("POST level=12 " + ProjectConfig.SDK_USER_AGENT,
                http.sendPostBody(base + "/echo", 3000, null, "level=12"));
    }

    @Test
    public void getBitmapDecodesAnImageAndGivesNullForAMissingOne() {
        Bitmap bitmap = http.getBitmap(base + "/image.png", 3000);
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // HttpServer matches contexts by path prefix, so /missing.png is served by the /missing
        // context and gets 404.
        assertNull(http.getBitmap(base + "/missing.png", 3000));
    }
}
