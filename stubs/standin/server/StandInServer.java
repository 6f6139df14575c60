/*
 * Stand-in for the apps' own back ends, which can't be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers the endpoints the apps call, by path, from in-memory stores
 * seeded from the JSON files beside it. The apps keep their placeholder URLs; a run or a test points
 * the JVM's http.proxyHost/http.proxyPort at this server (useProxy), so every *.example host reaches
 * it. Verification codes that an SMS gateway would send are printed to standard output.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One endpoint: computes the reply body from the request. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    private final HttpServer server;
    /** What the apps reach: a relay in front of the HttpServer (see Relay). */
    private Relay relay;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StandInServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        standin.server.xiaoa.XiaoaStore xiaoa = new standin.server.xiaoa.XiaoaStore();
        standin.server.xiaoa.XiaoaLogin.register(this, xiaoa);
        standin.server.xiaoa.XiaoaIndex.register(this, xiaoa);
        standin.server.xiaoa.XiaoaDoor.register(this, xiaoa);
        standin.server.xiaoa.XiaoaRentsales.register(this, xiaoa);
        standin.server.xiaoa.XiaoaMall.register(this, xiaoa);
        standin.server.xiaoa.XiaoaUser.register(this, xiaoa);
        standin.server.xiaoa.XiaoaPay.register(this, xiaoa);
        standin.server.xiaoa.XiaoaExpress.register(this, xiaoa);
        standin.server.aplan.AplanStore aplan = new standin.server.aplan.AplanStore();
        aplan.registerShop(this);
        standin.server.aplan.AplanMember.register(this, aplan);
        standin.server.aplan.AplanHome.register(this, aplan);
        standin.server.aplan.AplanPlace.register(this, aplan);
        standin.server.aplan.AplanBind.register(this, aplan);
        standin.server.aplan.AplanHouse.register(this, aplan);
        standin.server.aplan.AplanShop.register(this, aplan);
        standin.server.aplan.AplanOrder.register(this, aplan);
        standin.server.aplan.AplanFee.register(this, aplan);
        standin.server.aplan.AplanReport.register(this, aplan);
        standin.server.aplan.AplanStar.register(this, aplan);
        standin.server.aplan.AplanLocal.register(this, aplan);
        standin.server.aplan.AplanAddress.register(this, aplan);
        standin.server.aplan.AplanAdvise.register(this, aplan);
        standin.server.aplan.AplanService.register(this, aplan);
        standin.server.aplan.AplanCart.register(this, aplan);
        standin.server.aplan.AplanShequ.register(this, aplan);
        standin.server.aplan.AplanDoor.register(this, aplan);
        standin.server.aplan.AplanGoods.register(this, aplan);
        server.start();
        relay = new Relay(port, server.getAddress().getPort());
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public int port() {
        return relay.socket.getLocalPort();
    }

    /** Sends this JVM's plain-http traffic through the server. */
    public StandInServer useProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        relay.close();
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        int status = 200;
        String body;
        try {
            if (route == null) {
                status = 404;
                body = "no route " + path;
            } else {
                body = route.handle(new Request(exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A request's path, headers and parameters (query, url-encoded or multipart form). */
    public static class Request {
        public final String path;
        private final HttpExchange exchange;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                params.put("", new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, or "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        /** The raw body of a JSON request. */
        public String body() {
            return param("");
        }

        public Map<String, byte[]> files() {
            return files;
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(head, "name");
                if (name == null) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (attribute(head, "filename") != null) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf("; " + name + "=\"");
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 4;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * The apps send some query values unencoded ("|" and "^" in pay lists and contacts), and the
     * JDK's HttpServer refuses such a request line (400) before any route runs. This relay in front
     * of it percent-encodes those characters in each request line, asks for one request per
     * connection (Connection: close) and passes all other bytes through unchanged.
     */
    private static class Relay implements Runnable {
        final ServerSocket socket;
        private final int target;

        Relay(int port, int target) throws IOException {
            socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            this.target = target;
            daemon(this);
        }

        private static void daemon(Runnable task) {
            Thread thread = new Thread(task, "stand-in relay");
            thread.setDaemon(true);
            thread.start();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon(() -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void relay(Socket client) {
            try (Socket c = client; Socket server = new Socket("127.0.0.1", target)) {
                InputStream in = c.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                for (int b, last = 0; (b = in.read()) >= 0; ) {
                    head.write(b);
                    last = last << 8 | b;
                    if (last == 0x0D0A0D0A) {
                        break;
                    }
                }
                String text = head.toString(StandardCharsets.ISO_8859_1);
                String[] line = text.substring(0, Math.max(0, text.indexOf("\r\n"))).split(" ", 3);
                if (line.length < 3) {
                    return;
                }
                StringBuilder request = new StringBuilder(line[0]).append(' ');
                for (char ch : line[1].toCharArray()) {
                    request.append(ch > ' ' && ch < 0x7F && "|^\"{}<>\\`".indexOf(ch) < 0 ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
                }
                request.append(' ').append(line[2]).append("\r\n");
                for (String header : text.substring(text.indexOf("\r\n") + 2).split("\r\n")) {
                    if (!header.isEmpty() && !header.toLowerCase().startsWith("connection:")) {
                        request.append(header).append("\r\n");
                    }
                }
                server.getOutputStream().write(request.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                daemon(() -> pump(in, server));
                pump(server.getInputStream(), c);
            } catch (IOException ignored) {
                // the client or the server went away
            }
        }

        private static void pump(InputStream in, Socket to) {
            try {
                in.transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException ignored) {
                // the other side closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.port()
                + "; point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }
}
