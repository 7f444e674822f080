package com.kc.openset.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the position-id server, which can't be had here: GET /posid?posId=..&type=..
 * answers the Kuaishou position id that the table file maps them to, or 404 with a body that is no
 * number.
 */
public class PosIdServer {

    /** Starts on 127.0.0.1 at the port (0: any free one), reading the table, e.g. stubs/posid.tsv. */
    public static HttpServer start(int port, File table) throws IOException {
        final Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(table.toPath())) {
            String[] cols = line.split("\t");
            if (!line.startsWith("#") && cols.length == 3) {
                ids.put(cols[0] + "\t" + cols[1], cols[2]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/posid", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String ksPosId = ids.get(query.get("posId") + "\t" + query.get("type"));
            byte[] body = (ksPosId != null ? ksPosId : "unknown position id").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ksPosId != null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
