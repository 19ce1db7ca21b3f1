// Stand-in server for the hosts the app calls: the chain node (/api/v2/, class Node), the app's backend and the
// news host (/topic/, class News).
// Listens on 127.0.0.1; run: java standin.StandInServer [port], default 4103.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public class StandInServer {
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Node node = new Node();
            server.createContext("/api/v2/", node);
            Backend backend = new Backend(node);
            server.createContext("/api/checkin/", backend);
            server.createContext("/api/mine/", backend);
            server.createContext("/topic/", new News());
            server.start();
            return new StandInServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 4103);
        System.out.println("http://127.0.0.1:" + server.port() + "/");
    }
}
