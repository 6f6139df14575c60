/*
 * Stand-in for the apps' own back ends, which can't be had: a small HTTP/1.1 server on 127.0.0.1
 * (one request per connection) that answers the endpoints the apps call, by path, from in-memory stores
 * seeded from the JSON files beside it. The apps keep their placeholder URLs; a run or a test points
 * the JVM's http.proxyHost/http.proxyPort at this server (useProxy), so every *.example host reaches
 * it. Verification codes that an SMS gateway would send are printed to standard output.
 */
package standin.server;

import java.io.BufferedInputStream;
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
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: computes the reply body from the request. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    private final ServerSocket server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private volatile int latency;
    private final ExecutorService workers = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stand-in request");
        thread.setDaemon(true);
        return thread;
    });

    private StandInServer(int port) throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true); // a restart may take the same port again
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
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
        new Thread(this::accept, "stand-in server").start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Sends this JVM's plain-http traffic through the server. */
    public StandInServer useProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** Makes each endpoint's reply take at least this long, as over a real network (0, the default: at once). */
    public StandInServer latency(int millis) {
        latency = millis;
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Request request = new Request(new BufferedInputStream(s.getInputStream()));
            Route route = routes.get(request.path);
            int status = 200;
            String type = "application/json; charset=utf-8";
            String body;
            byte[] bytes = null;
            try {
                if (route == null && request.path.matches(".*\\.(png|jpe?g|gif)")) {
                    // the pictures the seeded data names: one placeholder picture for all
                    type = "image/png";
                    body = "";
                    try (InputStream picture = StandInServer.class.getResourceAsStream("picture.png")) {
                        bytes = picture.readAllBytes();
                    }
                } else if (route == null && request.path.matches("/download/(xiaoa|aplan)\\.apk")) {
                    // the apps' update downloads: a small stand-in file, not an installable package
                    type = "application/vnd.android.package-archive";
                    body = "stand-in update " + request.path;
                } else if (route == null) {
                    status = 404;
                    body = "no route " + request.path;
                } else {
                    body = route.handle(request);
                }
                Thread.sleep(latency);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                body = String.valueOf(e);
            }
            System.out.println("[stand-in] " + request.method + " " + request.path + " -> " + status);
            if (bytes == null) {
                bytes = body.getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[stand-in] broken request: " + e);
        }
    }

    /**
     * A request's path, headers and parameters (query, url-encoded or multipart form). The request
     * line is read as the apps send it, raw characters such as '|' included; a proxied request
     * names the whole URL, a direct one only the path.
     */
    public static class Request {
        public final String method;
        public final String path;
        private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(InputStream in) throws IOException {
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                throw new IOException("no request line");
            }
            method = line[0];
            String target = line[1].replaceFirst("^[a-zA-Z]+://[^/?]*", "");
            int question = target.indexOf('?');
            path = question < 0 ? target : target.substring(0, question);
            parseQuery(question < 0 ? null : target.substring(question + 1));
            for (String header; !(header = readLine(in)).isEmpty(); ) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in);
            String type = header("Content-Type");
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

        /** A header, or "" when absent. */
        public String header(String name) {
            String value = headers.get(name);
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

        /** The body, by Content-Length or in chunks. */
        private byte[] readBody(InputStream in) throws IOException {
            if (header("Transfer-Encoding").equalsIgnoreCase("chunked")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                    out.write(in.readNBytes(size));
                    readLine(in);
                }
                while (!readLine(in).isEmpty()) {
                    // trailers
                }
                return out.toByteArray();
            }
            String length = header("Content-Length");
            return length.isEmpty() ? new byte[0] : in.readNBytes(Integer.parseInt(length));
        }

        /** One CRLF-ended line of the head, read as UTF-8. */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) {
                    break;
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString(StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.port()
                + "; point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }
}
