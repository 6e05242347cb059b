/*
 * Stand-in for the game's content server, which is not rebuilt here. It serves the files of one
 * folder over HTTP on 127.0.0.1, at the paths the engine asks for (NETWORK_DIR + file name), and
 * computes nothing. The JDK's HTTP server does the serving.
 * Start: java -cp target/classes contentserver.ContentServer <folder> <port>
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentServer {
    private final HttpServer mServer;
    private final List<String> mServed = Collections.synchronizedList(new ArrayList<String>());

    /** Port 0 takes a free port. */
    public ContentServer(final File folder, int port) throws IOException {
        final String root = folder.getCanonicalPath() + File.separator;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(folder, name);
            if (!file.getCanonicalPath().startsWith(root) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                mServed.add(name);
            }
            exchange.close();
        });
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The names of the files served so far, in order. */
    public List<String> getServed() {
        return mServed;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on http://127.0.0.1:" + server.getPort() + "/");
    }
}
