package com.yy.pushsvc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The push gateway's HTTPS interface on this machine (127.0.0.1:4080, where the manifest's
 * YYPushTestIP sends the SDK): records each request and answers it with the JSON set for its path.
 */
public class FakePushGateway implements HttpHandler {
    public static class Request {
        public final String path;
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    private HttpsServer server;

    public FakePushGateway answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public FakePushGateway start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = FakePushGateway.class.getResourceAsStream("test-gateway.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 4080), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The next request to the path, waiting up to 30 s (the SDK posts from its own threads). */
    public Request take(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        Request request;
        while ((request = requests.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Override
    public void handle(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = answers.get(path);
        byte[] out = (answer == null ? "" : answer).getBytes("utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        requests.add(new Request(path, body.toString("utf-8")));
    }
}
