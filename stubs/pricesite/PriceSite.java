package pricesite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the two price pages that the app downloads, http://mesghaal.com/ and
 * http://on3.ir/showservice.php, which cannot be reached here. It serves them on a loopback port;
 * the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=its port) send the app's
 * unchanged URLs to it, so each request names the full URL and the page is chosen by host and path.
 * Both pages are built from a plain data file (stubs/prices.txt), read again on every request.
 */
public final class PriceSite {

    private PriceSite() {
    }

    /** Starts serving the pages of the data file on a free loopback port. */
    public static HttpServer start(final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String page = render(Files.readAllLines(data, StandardCharsets.UTF_8), host + uri.getPath());
            byte[] body = (page != null ? page : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * The HTML of the page "host/path" of the data: "== host/path" starts a page (" commas" after it
     * prints its whole-number cells with thousands separators), a blank line starts a new table and
     * every other line is a table row whose cells are split by "|". Null when no page has that key.
     */
    static String render(List<String> lines, String key) {
        StringBuilder html = null;
        boolean commas = false;
        boolean inTable = false;
        for (String line : lines) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("== ")) {
                if (html != null) {
                    break;
                }
                String[] head = line.substring(3).trim().split(" ");
                if (head[0].equals(key)) {
                    html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
                    commas = head.length > 1 && head[1].equals("commas");
                }
                continue;
            }
            if (html == null) {
                continue;
            }
            if (line.trim().isEmpty()) {
                if (inTable) {
                    html.append("</tbody></table>");
                }
                inTable = false;
                continue;
            }
            if (!inTable) {
                html.append("<table><tbody>");
                inTable = true;
            }
            html.append("<tr>");
            for (String cell : line.split("\\|")) {
                cell = cell.trim();
                if (commas && cell.matches("\\d+")) {
                    cell = String.format(Locale.ROOT, "%,d", Long.parseLong(cell));
                }
                html.append("<td>").append(cell.replace("&", "&amp;").replace("<", "&lt;")).append("</td>");
            }
            html.append("</tr>");
        }
        if (html == null) {
            return null;
        }
        if (inTable) {
            html.append("</tbody></table>");
        }
        return html.append("</body></html>").toString();
    }
}
