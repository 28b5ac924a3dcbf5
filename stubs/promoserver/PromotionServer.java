// Stand-in for the promotion SDK's server, which is not rebuilt: answers each request path from the
// same-named file of a folder and keeps the form fields of each POST it got.
package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionServer implements HttpHandler {
    private final File folder;
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();
    private HttpServer server;

    public PromotionServer(File folder) {
        this.folder = folder;
    }

    /** Listens on a free port of 127.0.0.1; returns the base URL, e.g. "http://127.0.0.1:PORT". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Form fields of each POST to the path (e.g. "/stat.php"), in arrival order. */
    public synchronized List<Map<String, String>> posts(String path) {
        List<Map<String, String>> list = posts.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> fields = new HashMap<>();
            for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                fields.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            synchronized (this) {
                posts.computeIfAbsent(path, p -> new ArrayList<>()).add(fields);
            }
        }
        File file = new File(folder, path);
        if (file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
