package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the ad SDK's config server (com.jalnotia.mediation.AdConfigLoader), not the real service. It
 * answers every request with the waterfall config {resp_code:200, data:{pidMapping:...}}, where pidMapping is
 * read from stubs/standin/ad_config.json (or set by a test), and counts the requests.
 */
public class AdConfigHandler implements HttpHandler {

    private static volatile String pidMapping = readJsonFile(Paths.get("stubs", "standin", "ad_config.json"));
    private static volatile int requests;

    static String readJsonFile(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "{}";
        }
    }

    /** The pidMapping object to answer with, as JSON: {datasetPid: [{thirdPartyPid, thirdPartySdkName, priority, sid}]}. */
    public static void setPidMapping(String json) {
        pidMapping = json;
    }

    public static int requests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests++;
        exchange.getRequestBody().readAllBytes();
        byte[] body = ("{\"resp_code\":200,\"data\":{\"pidMapping\":" + pidMapping + "}}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
