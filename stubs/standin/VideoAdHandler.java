package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's video ad server (not the real service), under /video/.
 * GET /video/ad answers one ad built from the request: ids from the placement and a new request id, the reward's
 * extra from the caller's sud, the video stubs/standin/video_ad.mp4 (160x90, 6 s) served at /video/file/video_ad.mp4,
 * skip after 3 s, reward at 50 %, and tracking URLs on this server. A placement listed in the system property
 * "standin.nofill" (comma separated, or "*") gets no fill (code 204). The property "standin.video.endpage" picks the
 * end page: 4 native (default), 1 a web page (/video/page), 2 the same page inline.
 * Every other /video/ path is a tracking URL: it is printed and kept in EVENTS, and answered 200, except
 * /video/click, which redirects (302) to the advertised app's store page.
 */
public class VideoAdHandler implements HttpHandler {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    static final String PACKAGE = "com.standin.advertised";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video/";
        int status = 200;
        byte[] body = new byte[0];
        if (path.equals("/video/ad")) {
            body = ad(params(query), base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        } else if (path.equals("/video/file/video_ad.mp4")) {
            body = Files.readAllBytes(new File("stubs/standin/video_ad.mp4").toPath());
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        } else if (path.equals("/video/page")) {
            body = page(base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
        } else {
            String event = path.substring("/video/".length()) + (query == null ? "" : "?" + query);
            EVENTS.add(event);
            System.out.println("video ad event: " + event);
            if (path.equals("/video/click")) {
                status = 302;
                exchange.getResponseHeaders().add("Location", "market://details?id=" + PACKAGE);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String ad(Map<String, String> request, String base) {
        String placement = request.getOrDefault("placement_id", "");
        List<String> noFill = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        if (placement.isEmpty() || noFill.contains("*") || noFill.contains(placement)) {
            return "{\"code\":204,\"msg\":\"no fill\"}";
        }
        String campaign = "c" + Integer.toHexString(placement.hashCode());
        int endPage = Integer.parseInt(System.getProperty("standin.video.endpage", "4"));
        String video = "{\"url\":" + quote(base + "file/video_ad.mp4") + ",\"cache_type\":0,\"orientation\":1,\"end_orientation\":0,"
                + "\"width\":160,\"height\":90,\"skip_seconds\":3,\"mute_mode\":1,\"end_page_type\":" + endPage + ","
                + "\"end_page_url\":" + quote(base + "page") + ",\"end_page_html\":" + quote(page(base)) + ","
                + "\"end_tracking_urls\":[" + quote(base + "endtrack") + "],\"reward_percent\":50,\"reward_enabled\":true,"
                + "\"reward_type\":1,\"reward_url\":" + quote(base + "reward") + ",\"reward_name\":\"coins\",\"reward_amount\":\"10\","
                + "\"reward_extra\":" + quote(request.getOrDefault("sud", "")) + "}";
        String creative = "{\"id\":" + quote(campaign + "-1") + ",\"package_name\":" + quote(PACKAGE) + ",\"title\":\"Stand-in app\","
                + "\"description\":" + quote("A video ad from the stand-in server for " + placement) + ",\"call_to_action\":\"Install\","
                + "\"click_url\":" + quote(base + "click?campaign_id=" + campaign) + ",\"click_report_url\":" + quote(base + "clickreport")
                + ",\"click_tracking_urls\":[" + quote(base + "clicktrack") + "]}";
        return "{\"code\":200,\"response\":{\"source\":" + quote(base + "track") + ",\"request_id\":" + quote(UUID.randomUUID().toString())
                + ",\"offer\":{\"campaign_id\":" + quote(campaign) + ",\"click_type\":5,\"video\":" + video + ",\"creative\":" + creative + "},"
                + "\"report\":{\"end_url\":" + quote(base + "end") + ",\"event_url\":" + quote(base + "event") + "}}}";
    }

    private static String page(String base) {
        return "<html><body><h1>Stand-in app</h1><a href='" + base + "click'>Install</a> <a href='video://close'>Close</a></body></html>";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
