// Stand-in for the game's score server and for the unlock (licence) server, which can't be had
// here: one small HTTP server on 127.0.0.1. The MIDlet keeps the URLs its code names and reaches
// it through the JVM settings http.proxyHost and http.proxyPort, so the whole URL arrives here.
// The score server keeps its players in memory; the unlock server always refuses ("false").
// Start: java stubs/server/stubs/StandInServer.java PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StandInServer {

    final Map<String, String> ids = new HashMap<>();
    final Map<String, Integer> scores = new HashMap<>();
    public final List<String> services = new ArrayList<>();
    public final HttpServer server;

    public StandInServer(int port) throws IOException {
        // Port 0 picks a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cep/servlet/ScoreMaster2", handler(true));
        server.createContext("/u2.aspx", handler(false));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(Integer.parseInt(args[0]));
    }

    HttpHandler handler(final boolean scoreServer) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The unlock context always refuses, whatever the request.
                String body = scoreServer ? answer(exchange.getRequestURI().getRawQuery()) : "false";
                System.out.println(exchange.getRequestURI() + " -> " + body);
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }

    /**
     * Synchronized, so the maps change under one lock.
     */
    synchronized String answer(String query) throws IOException {
        Map<String, String> q = new HashMap<>();
        // The query must be present, and every pair must hold '='.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String command = q.get("command"), nickname = q.get("nickname"), held = ids.get(nickname);
        if (command.equals("top10")) {
            // Highest first, at most 10, as "nick:score" joined by ";", for example
            // "ayse:300;ali:120"; the order of tied scores is not fixed.
            return scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                    .map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(";"));
        } else if (command.equals("service")) {
            services.add(q.get("gsm2") + ";" + q.get("pushcode"));
        } else if (command.equals("login") && (held == null || held.equals(q.get("id")))
                || command.equals("update") && q.get("id").equals(held)) {
            ids.put(nickname, q.get("id"));
            // The higher of the stored and the sent score is kept.
            scores.merge(nickname, Integer.valueOf(q.get("score")), Math::max);
        } else {
            // Any other command, or a nickname held by another id, gets "ERROR".
            return "ERROR";
        }
        // The reply echoes gsm, so an empty gsm gives "OK;".
        return "OK;" + q.get("gsm");
    }
}
