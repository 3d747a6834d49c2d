package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the statistics server (com.pelrarel.statistic.manager.CacheManager), not the real service. The
 * body holds one record a line, each gzipped and Base64-encoded (PayloadEncoder); it decodes them, prints and
 * keeps the pipe-separated records, and answers 200 (400 when a line does not decode).
 */
public class StatisticHandler implements HttpHandler {

    private static final List<String> records = new CopyOnWriteArrayList<String>();

    /** The decoded records received so far, oldest first. */
    public static List<String> records() {
        return records;
    }

    public static String decode(String line) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(line)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        try {
            for (String line : body.split("\n")) {
                if (!line.isEmpty()) {
                    String record = decode(line);
                    System.out.println("statistic: " + record);
                    records.add(record);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
