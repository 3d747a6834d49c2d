package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the charging module's offers server (com.charging.model.MobiOfferService), not the real service.
 * /mobioffer/offers answers {"offers":[...]}, the list read from stubs/standin/mobi_offers.json (or set by a
 * test), icons named standin://&lt;path&gt; given on this server's /image/ path; /mobioffer/event keeps each
 * reported event (its form, decoded) in memory and answers {"resp_code":200}.
 */
public class MobiOfferHandler implements HttpHandler {

    private static volatile String offers = AdConfigHandler.readJsonFile(Paths.get("stubs", "standin", "mobi_offers.json"));
    private static final List<String> events = new CopyOnWriteArrayList<String>();

    /** The offers to answer with, as a JSON array of {package_name, title, summary, icon_url, type_id, click_url}. */
    public static void setOffers(String json) {
        offers = json;
    }

    /** The events received so far, oldest first. */
    public static List<String> events() {
        return events;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
        String answer = "{\"resp_code\":200}";
        if (exchange.getRequestURI().getPath().endsWith("/offers")) {
            // Icons named standin://<path> are the image server's paths at the address the request came to.
            String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/image/";
            answer = "{\"resp_code\":200,\"offers\":" + offers.replace("standin://", images) + "}";
        } else {
            events.add(form);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
