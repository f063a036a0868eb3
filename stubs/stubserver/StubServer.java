package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside servers the game calls: the pay configuration and the exchange-code
 * look-up (pay.example), the vendor's pay callbacks (pay.vendor.example) and the install/start
 * statistics (stats.example). Those names reach 127.0.0.1 through -Djdk.net.hosts.file=stubs/hosts.
 * The data files are read from stubs/stubserver/, relative to the working directory (the project
 * root). Start: java stubs/stubserver/StubServer.java [port]
 */
public final class StubServer {
    /** One entry per request: method, host and URI, then the body if any. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    static final String DATA_DIR = "stubs/stubserver/";
    private static StubServer running;
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Listens where stubs/hosts puts pay.example (127.0.0.1) at port; returns the running server if there is one. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("pay.example"), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            running = new StubServer(server);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("StubServer listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/androidpay/MmSMSsdkpay/payInfofarm3_allpay.jsp")) {
            answer = new String(Files.readAllBytes(Paths.get(DATA_DIR + "payinfo.json")), StandardCharsets.UTF_8);
        } else if (path.equals("/androidpay/exchange.jsp")) {
            answer = exchange(param(exchange.getRequestURI().getRawQuery(), "paycode"));
        } else {
            answer = "ok";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Looks the code up in exchange.tsv (code, tab, medals). A known code answers type "cash";
     * an unknown one answers an empty type, which the game reports as an invalid code.
     */
    private static String exchange(String code) throws IOException {
        String amount = "0";
        String type = "";
        for (String line : Files.readAllLines(Paths.get(DATA_DIR + "exchange.tsv"), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells.length == 2 && cells[0].equals(code)) {
                amount = cells[1];
                type = "cash";
            }
        }
        return "{\"paycode\":[" + quote(code) + "," + quote(amount) + ",\"\"," + quote(type) + "]}";
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
