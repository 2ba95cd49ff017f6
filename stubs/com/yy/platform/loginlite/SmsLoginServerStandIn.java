package com.yy.platform.loginlite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the login service's HTTP gateway (not rebuilt). It listens on this machine
 * (ServerUrls.setHttpUrl points the SDK at getUrl()), records each request (path, headers, body)
 * and answers with the body that answer() was given, or 503 when it was given none.
 */
public class SmsLoginServerStandIn {

    /** One recorded request. */
    public static class Request {
        public String path;
        public final Map<String, String> headers = new HashMap<String, String>();
        public String body;
    }

    private final ServerSocket server;
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();

    public SmsLoginServerStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        serve(server.accept());
                    } catch (Exception e) {
                        // closed, or one request broke off
                    }
                }
            }
        }, "sms-login-server-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public void answer(String body) {
        answers.add(body);
    }

    public Request takeRequest(long timeoutMs) throws InterruptedException {
        return requests.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket socket) throws Exception {
        try {
            InputStream in = socket.getInputStream();
            Request request = new Request();
            String[] start = readLine(in).split(" ");
            request.path = start.length > 1 ? start[1] : "";
            for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    request.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            String length = request.headers.get("Content-Length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            request.body = new String(body, "UTF-8");
            requests.add(request);

            String answer = answers.poll(30, TimeUnit.SECONDS);
            byte[] reply = answer == null ? new byte[0] : answer.getBytes("UTF-8");
            OutputStream out = socket.getOutputStream();
            out.write(((answer == null ? "HTTP/1.1 503 Service Unavailable" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(reply);
            out.flush();
        } finally {
            socket.close();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
