package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the internet probe page that the wifi check asks (com.calnevio.scences.wifi.wifi.ConnectivityProbe),
 * not the real page: it answers 204 with no body, as a network that reaches the internet does.
 */
public class ConnectivityCheckHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
