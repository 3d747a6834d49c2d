package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the maker's servers that the SDKs call (strategy, statistics, ad config, video ads, ad images).
 * It is not the real service: a small HTTP server that listens on this machine's loopback address only, with one handler
 * per service path. The app finds it through the setting {@code server_base_url} (res/values/servers.xml).
 * Start it from the project's root with the command in README.md.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context per service path; each handler says what it answers.
        server.createContext("/jalnotia/adconfig", new AdConfigHandler());
        server.createContext("/jalnotia/statistic", new AdStatisticHandler());
        server.createContext("/video/", new VideoAdHandler());
        server.createContext("/cc/v1/api", new StrategyHandler());
        server.createContext("/statistic/upload", new StatisticHandler());
        server.createContext("/mobioffer", new MobiOfferHandler());
        server.createContext("/generate_204", new ConnectivityCheckHandler());
        server.createContext("/image/", new ImageHandler());
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer(port).start();
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }
}
