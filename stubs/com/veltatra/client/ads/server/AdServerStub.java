// Stand-in for the ad network's ad server that ADSDK asks for ads; see README.
package com.veltatra.client.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the ad network's ad server that ADSDK asks for ads: a small HTTP server on this
 * machine (127.0.0.1, the port the manifest's com.veltatra.client.ads.SERVER names).
 * GET /ad?appId=..&slotId=.. answers {"adId":..,"video":<url>,"landing":<url>} for the one ad it
 * holds, or {} when it holds none; GET /video and GET /landing serve the files it was given.
 */
public class AdServerStub {
    public static final int PORT = 18080;
    public static final long AD_ID = 1001;

    private final HttpServer server;

    /** A server that has no ad to give. */
    public AdServerStub() throws IOException {
        this(null, null);
    }

    /** A server holding one ad whose video and landing page are these files. */
    public AdServerStub(final File video, final File landing) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        final String base = "http://127.0.0.1:" + PORT;
        server.createContext("/ad", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = video == null ? "{}" : "{\"adId\":" + AD_ID + ",\"video\":\"" + base
                        + "/video\",\"landing\":\"" + base + "/landing\"}";
                send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/video", new FileHandler(video, "video/mp4"));
        server.createContext("/landing", new FileHandler(landing, "text/html; charset=utf-8"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Serves one file, or 404 when there is none. */
    static class FileHandler implements HttpHandler {
        private final File file;
        private final String type;

        FileHandler(File file, String type) {
            this.file = file;
            this.type = type;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, type, Files.readAllBytes(file.toPath()));
        }
    }
}
