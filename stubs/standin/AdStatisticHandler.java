package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's statistics server (com.jalnotia.net.StatisticUploadTask), not the real service.
 * It keeps the record (form field "data") of every upload in memory and answers {"resp_code":200}.
 */
public class AdStatisticHandler implements HttpHandler {

    private static final List<String> records = new CopyOnWriteArrayList<String>();

    /** The records received so far, oldest first. */
    public static List<String> records() {
        return records;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            if (field.startsWith("data=")) {
                records.add(URLDecoder.decode(field.substring(5), "UTF-8"));
            }
        }
        byte[] body = "{\"resp_code\":200}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
