package com.yy.pushsvc;

import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.yy.pushsvc.util.YYPushConsts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The push gateway's HTTPS interface on this machine: it listens on port 4080 of a loopback
 * address of its own (so that builds running side by side don't meet) and names that address in
 * the SDK's config file, which the SDK prefers to the manifest's YYPushTestIP. It records each
 * request and answers it with the JSON set for its path.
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
    private volatile String host;

    public FakePushGateway answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public FakePushGateway start() throws Exception {
        // The app's push registration opens its first connection as the app starts, and a
        // connection takes the JVM's default factory when none is set yet, replacing one set
        // meanwhile: this waits for that to finish (the default context's set-up is synchronized)
        // before the gateway's own factory is set below.
        HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext ssl = sslContext();
        Random random = new Random();
        while (server == null) {
            host = "127." + random.nextInt(256) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
            try {
                server = HttpsServer.create(new InetSocketAddress(host, 4080), 0);
            } catch (BindException e) {
                // taken: try another address
            }
        }
        File config = new File(Environment.getExternalStorageDirectory(), YYPushConsts.getPushIdentification() + "/config/config.txt");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write(host);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> hostname.equals(host));
        return this;
    }

    /** A TLS context that serves and trusts the test certificate (test-gateway.p12). */
    public static SSLContext sslContext() throws Exception {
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
        return ssl;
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
