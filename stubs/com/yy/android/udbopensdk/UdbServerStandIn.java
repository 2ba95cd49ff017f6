package com.yy.android.udbopensdk;

import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.EncryptCipher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.json.JSONObject;

import android.util.Base64;

/**
 * Stand-in for the UDB login/registration access server (not rebuilt). It listens on this
 * machine (UdbConfig.setDebug + setDebugAddress/Port point the SDK at it), does the key exchange
 * that SocketThread expects (an RC4 key sent back under the client's RSA key), records each
 * decrypted request, and sends back only what answer() is given, as a TransMsgAck.
 */
public class UdbServerStandIn {
    private final ServerSocket server;
    private final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<JSONObject>();
    private final BlockingQueue<UdbProtoParser.UdbProto> answers = new LinkedBlockingQueue<UdbProtoParser.UdbProto>();

    public UdbServerStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        serve(server.accept());
                    } catch (Exception e) {
                        // closed, or one exchange broke off: wait for the next connection
                    }
                }
            }
        }, "udb-server-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The next request that arrived (its JSON fields as UdbProtoNative packed them), or null. */
    public JSONObject takeRequest(long timeoutMs) throws InterruptedException {
        return requests.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The service's answer to the request being served. */
    public void answer(UdbProtoParser.UdbProto answer) {
        answers.add(answer);
    }

    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket socket) throws Exception {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            JSONObject keyReq = UdbProtoNative.unpackRequest(readFrame(new DataInputStream(in), null));
            byte[] rc4Key = new byte[16];
            new SecureRandom().nextBytes(rc4Key);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(Base64.decode(keyReq.getString("n"), Base64.NO_WRAP)),
                    new BigInteger(Base64.decode(keyReq.getString("e"), Base64.NO_WRAP)))));
            UdbProtoParser.ExchangeKeyAck keyAck = new UdbProtoParser.ExchangeKeyAck();
            keyAck.result = UdbProtoParser.ExchangeKeyAck.Result.SUCCESS;
            keyAck.encrypted_rc4_key = rsa.doFinal(rc4Key);
            out.write(frame(UdbProtoNative.pack(keyAck)));
            out.flush();

            EncryptCipher.Rc4 fromClient = new EncryptCipher.Rc4(rc4Key);
            EncryptCipher.Rc4 toClient = new EncryptCipher.Rc4(rc4Key);
            requests.add(UdbProtoNative.unpackRequest(readFrame(new DataInputStream(in), fromClient)));

            UdbProtoParser.UdbProto answer = answers.poll(60, TimeUnit.SECONDS);
            if (answer != null) {
                UdbProtoParser.TransMsgAck ack = new UdbProtoParser.TransMsgAck();
                ack.result = UdbProtoParser.TransMsgAck.Result.SUCCESS;
                ack.trans_msg = UdbProtoNative.pack(answer);
                byte[] reply = frame(UdbProtoNative.pack(ack));
                toClient.apply(reply, 0, reply.length);
                out.write(reply);
                out.flush();
            }
            // let the client read the reply before the connection closes
            in.read();
        } finally {
            socket.close();
        }
    }

    /** A frame is a 4-byte little-endian length, then that many bytes. */
    private static byte[] readFrame(DataInputStream in, EncryptCipher.Rc4 cipher) throws IOException {
        byte[] head = new byte[4];
        in.readFully(head);
        if (cipher != null) {
            cipher.apply(head, 0, 4);
        }
        int length = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
        byte[] body = new byte[length];
        in.readFully(body);
        if (cipher != null) {
            cipher.apply(body, 0, length);
        }
        return body;
    }

    private static byte[] frame(byte[] body) {
        byte[] result = new byte[body.length + 4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (body.length >>> (8 * i));
        }
        System.arraycopy(body, 0, result, 4, body.length);
        return result;
    }
}
