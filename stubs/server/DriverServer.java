// Stand-in for the driver server that the app calls at ServerConfig.serverAddress: a small working
// replacement on the JDK's own HTTP server, keeping its data in memory and printing one line for
// each request it answers. Run: java stubs/server/DriverServer.java PORT BUS...
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DriverServer {
    public final List<String> buses;
    // uuid -> the query of the driver's create or last edit
    public final Map<String, Map<String, String>> drivers = new ConcurrentHashMap<>();
    // uuid -> the driver's buses
    public final Map<String, List<String>> rosters = new ConcurrentHashMap<>();
    // the queries of driverappstatus, oldest first
    public final List<Map<String, String>> statuses = Collections.synchronizedList(new ArrayList<>());
    // bus -> the query of its last ping
    public final Map<String, Map<String, String>> positions = new ConcurrentHashMap<>();
    private final HttpServer http;

    public DriverServer(int port, List<String> buses) throws IOException {
        this.buses = buses;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = parse(rawQuery);
        int status = 200;
        String body = "";
        switch (path) {
            case "/routes":
                body = "[\"" + String.join("\",\"", buses) + "\"]";
                break;
            case "/drivers/create":
                drivers.put(query.get("uuid"), query);
                break;
            case "/drivers/edit":
                if (drivers.replace(query.get("uuid"), query) == null) status = 404;
                break;
            case "/driver/edit-roster":
                List<String> roster = new ArrayList<>(Arrays.asList(query.get("routes").split(",")));
                roster.remove("");
                rosters.put(query.get("uuid"), roster);
                break;
            case "/driverappstatus":
                statuses.add(query);
                break;
            case "/routes/ping":
                positions.put(query.get("id"), query);
                body = "{\"PingUrgency\": " + "true".equals(query.get("connected")) + "}";
                break;
            default:
                status = 404;
        }
        System.out.println(path + (rawQuery == null ? "" : "?" + rawQuery) + " " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        new DriverServer(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("Driver server on port " + args[0]);
    }
}
