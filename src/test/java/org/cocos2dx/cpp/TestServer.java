/*
 * A JDK HttpServer on a free loopback port, started by the constructor. Each request to any path
 * has its body added to bodies and "METHOD uri" added to requests, and is answered with 200 and
 * the current answer text. Tests build addresses with url and must close the server, as
 * try-with-resources does, to free the port.
 */
package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An HTTP server on this machine's loopback that records what the SDK requests.
 */
public class TestServer implements AutoCloseable {
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private volatile String answer = "";

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port; url reads back the port that was chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is stored before the request line, so once requests holds n entries, bodies
            // holds at least n.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // With the default empty answer, the length is 0, which HttpServer treats as chunked
            // encoding; the stream is then closed without data.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void answer(String text) {
        answer = text;
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
