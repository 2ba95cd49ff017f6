/*
 * Runs one request and response exchange over an already connected socket on a worker thread. It
 * first sends a key-exchange request framed with a 4-byte little-endian length prefix, collects
 * the framed reply in repBuf and passes it to ConnectorUtils to obtain a cipher. If that succeeds,
 * it sends the request from ISocketParams encrypted with that cipher, then collects and decrypts
 * the framed reply the same way and parses it through the ISocketParams methods. repBuf and
 * repIndex are the shared receive state: readStream feeds doReadAck, which appends each chunk,
 * grows the buffer through resizeBuffer and reports when a whole frame has arrived. Results and
 * failures are posted to the callback on the main looper, and the streams and socket are closed in
 * finally.
 */
package com.yy.android.udbopensdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.tools.ErrorCode;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.android.udbopensdk.utils.EncryptCipher;
import com.yy.android.udbopensdk.utils.UdbException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SocketThread implements Runnable {
    /**
     * Wall-clock limit in milliseconds for each of the two wait loops in run; it is a public
     * mutable static, so it applies to every instance.
     */
    public static long MAX_INTERVAL = 30 * 1000;
    private static final String TAG = "SocketThread";
    /**
     * Size of each chunk read from the socket, and the unit that resizeBuffer rounds new
     * capacities up to.
     */
    private static final int EACH_READ_SIZE = 1024;
    /**
     * Every frame in both directions starts with this many bytes holding the payload length;
     * getWriteData adds it and getProtoData strips it.
     */
    private static final int HEAD_SIZE_LEN = 4;
    /**
     * Used as the socket read timeout, so a blocking read that waits longer throws
     * SocketTimeoutException, which run reports as -127.
     */
    private static final int TIME_OUT = 15 * 1000;
    /**
     * Set in run after the key-exchange reply is parsed; until it and its cipher are non-null,
     * encrypt and decrypt leave data unchanged, so the key-exchange reply is read as plain bytes.
     */
    private ConnectorUtils.ExchangeKeyResult exchangeKeyResult;
    private ISocketCallBack iSocketCallBack;
    private ISocketParams socketParams;
    private Socket socket;
    private ConnectorUtils connector;
    private Handler handler;
    private String ip_port;
    private static int MAX_BUFFER = 2 * 1024; //记录socket返回值用的最大buffer，当接收data大小大于2K或者大于管理的这个buffer就扩容。
    /**
     * Holds the frame received so far, including its length prefix; repIndex counts the valid
     * bytes in it.
     */
    private byte[] repBuf;
    private int repIndex;

    public SocketThread(Socket socket, ISocketParams socketParams, ISocketCallBack iSocketCallBack) {
        repBuf = new byte[MAX_BUFFER];
        repIndex = 0;
        this.socket = socket;
        this.socketParams = socketParams;
        this.iSocketCallBack = iSocketCallBack;
        this.connector = new ConnectorUtils();
        // Bound to the main looper, so every callback runs on the UI thread whichever thread
        // executes run.
        this.handler = new Handler(Looper.getMainLooper());
        // The "ip:port" string is the key used for SocketConnect best-address bookkeeping and is
        // also published to OpenUdbSdk; if reading the address throws, the exception is ignored
        // and ip_port stays null.
        try {
            int port = socket.getPort();
            String ip = socket.getInetAddress().getHostAddress();
            ip_port = ip + ":" + port;
            OpenUdbSdk.INSTANCE.currip = ip_port;
        } catch (Exception localIOException) {
        }
    }

    public void run() {
        OutputStream opStream = null;
        InputStream ipStream = null;
        // These three flags decide at the end of the try block whether handleResult runs or the
        // failure is reported as a network timeout.
        Boolean isTimeout = false;
        Boolean exchangeKeySuccess = false;
        Boolean sendRequestSuccess = false;
        long beginMills = System.currentTimeMillis();
        try {
            socket.setSoTimeout(TIME_OUT);
            socket.setTcpNoDelay(true);
            //第一次 走交换密钥流程
            opStream = socket.getOutputStream();
            byte[] req = connector.getExchangeKeyReq();//组装交换密钥req
            byte[] sendData = getWriteData(req);//组装最终请求data
            LogUtil.i(TAG, " sendData length = %s", sendData.length);
            opStream.write(sendData);
            opStream.flush();
            // Polls available() until readStream reports a complete frame or MAX_INTERVAL has
            // passed since beginMills; readStream returns true once repIndex equals the prefix
            // value plus 4.
            while (true) {
                ipStream = socket.getInputStream();
                int ipStreamLen = ipStream.available();
                if (ipStreamLen > 0) {
                    LogUtil.i(TAG, " ipStream size = %s", ipStreamLen);
                    boolean isBreak = readStream(ipStream, false);// 读取直到保存下rsa 交换密钥
                    if (isBreak) {
                        break;
                    }
                }
                if (System.currentTimeMillis() - beginMills > MAX_INTERVAL) {
                    isTimeout = true;
                    break;
                }
            }
            if (!isTimeout && repBuf != null && repIndex > 0) {
                //判断交换密钥结果
                byte[] exchangeData = getProtoData();
                exchangeKeyResult = connector.doExchangeKey(exchangeData);
                // Only an err of UNKNOWN counts as success here; a null result or any other err
                // leaves exchangeKeySuccess false, which is later reported as -126.
                if (exchangeKeyResult == null || exchangeKeyResult.err != ConnectReporter.ConnectErr.UNKNOWN) {
                    // do nothing
                } else {
                    // 交换密钥完成，发送请求，重置buff
                    exchangeKeySuccess = true;
                    // Resets the receive state so the response frame is collected from index 0, in
                    // a buffer sized by MAX_BUFFER, which earlier resizes may have raised.
                    repIndex = 0;
                    repBuf = null;
                    repBuf = new byte[MAX_BUFFER];
                    LogUtil.i(TAG, "parser result != null");
                    byte[] request = socketParams.getReqByteData();
                    byte[] sendDataRequest = getWriteData(request);
                    opStream = socket.getOutputStream();
                    // The whole frame, prefix included, is encrypted; the reply is likewise
                    // decrypted chunk by chunk in readStream before doReadAck reads its prefix.
                    opStream.write(encrypt(sendDataRequest));
                    opStream.flush();
                    sendRequestSuccess = true;
                    LogUtil.i(TAG, "server = %s, sendDataRequest length = %s ", socket.getInetAddress().getHostAddress(), sendDataRequest.length);
                    // Restarts the clock so the response wait gets its own full MAX_INTERVAL,
                    // separate from the key exchange.
                    beginMills = System.currentTimeMillis();
                    while (true) {
                        ipStream = socket.getInputStream();
                        int repStreamLen = ipStream.available();
                        if (repStreamLen > 0) {
                            LogUtil.i(TAG, " repStreamLen size = %s", repStreamLen);
                            boolean isBreak = readStream(ipStream, true); // 读取直到保存下返回的data数据
                            if (isBreak) {
                                break;
                            }
                        }
                        if (System.currentTimeMillis() - beginMills > MAX_INTERVAL) {
                            isTimeout = true;
                            LogUtil.e(TAG, " connect too long ,no data back remote_ip[" + CommonUtils.GetPeerIP(socket) + ":" + CommonUtils.GetPeerPort(socket) + "]");
                            break;
                        }
                    }
                }
            }
            // A failed key exchange and an unanswered request both take this path and are reported
            // as -126.
            if (isTimeout || !exchangeKeySuccess || !sendRequestSuccess) {
                networkTimeout(iSocketCallBack);
            } else {// 解析data
                handleResult();
            }
            repIndex = 0;
            repBuf = null;
            LogUtil.i(TAG, " finish  run ");
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            SocketConnect.INSTANCE.removeBestIpPort(ip_port);
            transMsgFail(iSocketCallBack, ErrorCode.get(-127));
            LogUtil.i(TAG, " SocketTimeoutException :" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            SocketConnect.INSTANCE.removeBestIpPort(ip_port);
            transMsgFail(iSocketCallBack, ErrorCode.get(-128));
            LogUtil.i(TAG, " IOException :" + e.getMessage());
        } catch (UdbException e) {
            e.printStackTrace();
            SocketConnect.INSTANCE.removeBestIpPort(ip_port);
            transMsgFail(iSocketCallBack, "-131##" + e.getMessage());
            LogUtil.i(TAG, " IOException :" + e.getMessage());
        } catch (Exception e) {
            transMsgFail(iSocketCallBack, ErrorCode.get(-129));
            e.printStackTrace();
            LogUtil.i(TAG, " IOException :" + e.getMessage());
        } finally {
            //清除注册设置
            SocketConnect.INSTANCE.removeConnect(socketParams);
            try {
                if (opStream != null) {
                    opStream.close();
                }
                if (ipStream != null) {
                    ipStream.close();
                }
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析返回的data数据
     */
    private void handleResult() {
        // Each step that yields null stops the chain with its own code: no ack gives -123, no
        // result data -124 and no converted result -125; a non-SUCCESS ack result is mapped by the
        // other transMsgFail.
        byte[] reqData = getProtoData();
        UdbProtoParser.TransMsgAck transMsgAck = socketParams.parseResultAck(reqData);
        if (transMsgAck == null) {
            transMsgFail(iSocketCallBack, ErrorCode.get(-123));
        } else if (transMsgAck.result == UdbProtoParser.TransMsgAck.Result.SUCCESS) {
            UdbProtoParser.UdbProto resultData = socketParams.parseResultData(transMsgAck);
            if (resultData != null) {
                IUdbResult iUdbResult = socketParams.transResultData(resultData);
                if (iUdbResult != null) {
                    transMsgSuc(iSocketCallBack, iUdbResult);
                } else {
                    transMsgFail(iSocketCallBack, ErrorCode.get(-125));
                }
            } else {
                transMsgFail(iSocketCallBack, ErrorCode.get(-124));
            }
        } else {
            transMsgFail(iSocketCallBack, transMsgAck.result);
        }
    }

    private void transMsgSuc(final ISocketCallBack iSocketCallBack, final IUdbResult iUdbResult) {
        LogUtil.i(TAG, " reqData length ,== null %s  ", iUdbResult == null);
        LogUtil.i(TAG, " ISocketCallBack  ,== null %s  ", iSocketCallBack == null);
        final long start = System.currentTimeMillis();
        if (null != iSocketCallBack) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, " doCallBack  ,time: %s  ", System.currentTimeMillis() - start);
                    // Only a fully parsed success records ip_port as the best address; this and
                    // getAccountData both run on the main thread just before onResult.
                    SocketConnect.INSTANCE.setBestIpPort(ip_port);
                    iSocketCallBack.onResult(iUdbResult, socketParams.getAccountData(iUdbResult));
                }
            });
        }

    }

    private void networkTimeout(final ISocketCallBack iSocketCallBack) {
        if (null != iSocketCallBack) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops this address from the best-address list before reporting -126.
                    SocketConnect.INSTANCE.removeBestIpPort(ip_port);
                    iSocketCallBack.onFail(ErrorCode.get(-126));
                }
            });
        }
    }

    //data返回值解析异常
    private void transMsgFail(final ISocketCallBack iSocketCallBack, final UdbProtoParser.TransMsgAck.Result result) {
        if (null != iSocketCallBack) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // INVALID_PARAM maps to -132, TIMEOUT to -133 and any other non-success result
                    // to -134.
                    if (result == UdbProtoParser.TransMsgAck.Result.INVALID_PARAM) {
                        iSocketCallBack.onFail(ErrorCode.get(-132));
                    } else if (result == UdbProtoParser.TransMsgAck.Result.TIMEOUT) {
                        iSocketCallBack.onFail(ErrorCode.get(-133));
                    } else {
                        iSocketCallBack.onFail(ErrorCode.get(-134));
                    }
                }
            });
        }
    }

    //data返回值解析异常
    private void transMsgFail(final ISocketCallBack iSocketCallBack, final String str) {
        if (null != iSocketCallBack) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The message is passed as it stands, either an ErrorCode string or a "-131##"
                    // text built from the exception.
                    iSocketCallBack.onFail(str);
                }
            });
        }
    }

    private byte[] getProtoData() {
        byte[] exchangeData = null;
        // With repIndex 10 this returns the 6 bytes at repBuf[4..9]; with repIndex 4 it returns an
        // empty array; below 4 it returns null.
        if ((repIndex - HEAD_SIZE_LEN) >= 0) {
            exchangeData = new byte[repIndex - HEAD_SIZE_LEN];
            System.arraycopy(repBuf, HEAD_SIZE_LEN, exchangeData, 0, repIndex - HEAD_SIZE_LEN);
        }
        return exchangeData;
    }

    //将返回的data 读取出来，放入到管理的buf中
    private boolean doReadAck(byte[] readStream, int ipStreamLen, boolean needDecry) throws IOException, UdbException {
        // Grows the buffer first so the appended chunk is sure to fit at repIndex.
        resizeBuffer(repIndex + ipStreamLen, needDecry);
        System.arraycopy(readStream, 0, repBuf, repIndex, ipStreamLen);
        repIndex += ipStreamLen;
        int len = 0;
        // Reads the declared payload length from the prefix on every call; for example, prefix
        // bytes 10 00 00 00 give 16, so the frame is complete when repIndex reaches 20.
        len = getLittleEndianInt(repBuf, 0);
        LogUtil.i(TAG, "  head length = %s , Index = %s", len, repIndex);
        // Pre-grows to the announced payload size so later chunks fit; a prefix announcing more
        // than 2 MiB makes resizeBuffer throw before that data arrives.
        resizeBuffer(Math.max(len, ipStreamLen), needDecry);
        // Completion requires repIndex to equal exactly the prefix value plus HEAD_SIZE_LEN.
        if (repIndex == len + HEAD_SIZE_LEN) {
            return true;
        }
        return false;
    }

    //初始化每次连接时管理返回值的buffer大小
    private void resizeBuffer(int len, boolean needDecry) throws IOException, UdbException {
        boolean resize = false;
        // The buffer only ever grows; a request no larger than the current capacity leaves it as
        // it is.
        if (len > repBuf.length) {
            resize = true;
        }
        LogUtil.i(TAG, String.format("resizeBuffer bytes buffer size len:%d repIndex:%d", len, repIndex));
        if (resize) {
            if (len > 2097152) {//2M
                byte[] buffer = new byte[12];
                LogUtil.i(TAG, "Expect " + len + " bytes buffer size. maybe OOM. give up");
                System.arraycopy(repBuf, 0, buffer, 0, buffer.length);
                // The message records the requested size, the fill level, which phase was reading
                // and the first 12 buffered bytes as text.
                throw new UdbException(String.format("too large buffer size(%d) repIndex(%d) read(%s) databuff_16(%s)", len, repIndex, needDecry ? "receive data" : "receive rsa key", new String(buffer)));
            }
            // Rounds up and leaves more than one chunk of spare room; for example, len 3000 gives
            // (2 + 2) * 1024 = 4096.
            int newMaxSize = (len / EACH_READ_SIZE + 2) * EACH_READ_SIZE;
            byte[] buffer = new byte[newMaxSize];
            // Only the repIndex bytes already received are carried over into the new buffer.
            System.arraycopy(repBuf, 0, buffer, 0, repIndex);
            repBuf = buffer;
            // Raises the shared static, so SocketThread instances created later start with this
            // larger buffer.
            SocketThread.MAX_BUFFER = newMaxSize;
        }
    }

    /**
     * Reads chunks of up to 1 KB until doReadAck reports a whole frame, returning true, or the
     * stream ends, returning false; when needDecry is set, each chunk is decrypted in place in
     * arrival order before it is appended.
     */
    public boolean readStream(InputStream inStream, boolean needDecry) throws IOException, UdbException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[EACH_READ_SIZE]; //1K 读取返回值的大小
        int len = 0;
        boolean result = false;
        while (true) {
            // This read blocks and can go past the byte count that available() reported; a wait
            // longer than TIME_OUT throws SocketTimeoutException.
            len = inStream.read(buffer);
            if (len == -1) {
                LogUtil.i(TAG, " before return ");
                return result;
            }
            LogUtil.i(TAG, " readStream ");
            outSteam.write(buffer, 0, len);
            if (needDecry) {
                decrypt(buffer, 0, len);
            }
            boolean readack = doReadAck(buffer, len, needDecry);
            if (readack) {
                result = true;
                break;
            } else {
                outSteam.write(buffer, 0, len);
            }
        }
        return result;
    }

    // 获取最终的请求data
    private byte[] getWriteData(byte[] toBeWritten) {
        int length = toBeWritten.length;
        LogUtil.i(TAG, " getWriteData length = %s ", length);
        ByteBuffer buffer = ByteBuffer.allocate(4);// allocate space for a Java int
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // For a 300-byte body the prefix bytes are 2C 01 00 00 and the frame is 304 bytes long.
        buffer.putInt(length);
        ((Buffer) buffer).flip();
        byte[] sendData = new byte[toBeWritten.length + 4];
        System.arraycopy(buffer.array(), 0, sendData, 0, 4);
        System.arraycopy(toBeWritten, 0, sendData, 4, toBeWritten.length);

        return sendData;
    }

    public static int getLittleEndianInt(byte[] buffer, int start) {
        // Byte 0 is the least significant; each mask cancels the sign extension of Java's signed
        // byte, so bytes 00 04 00 00 give 1024.
        int i = buffer[start + 0] & 255;
        i |= (buffer[start + 1] << 8 & '\uff00');
        i |= (buffer[start + 2] << 16 & 0xff0000);
        i |= (buffer[start + 3] << 24 & 0xff000000);
        return i;
    }

    /**
     * Returns the input array itself when no cipher has been set up.
     */
    protected byte[] encrypt(byte[] data) {
        if (exchangeKeyResult != null) {
            EncryptCipher cipher = exchangeKeyResult.cipher;
            if (cipher != null) {
                LogUtil.i(TAG, " encrypt  begin ");
                return cipher.encrypt(data);
            }
        }
        return data;
    }

    /**
     * Works in place on data[start, start + len) and does nothing while no cipher is set up.
     */
    protected void decrypt(byte[] data, int start, int len) {
        if (exchangeKeyResult != null) {
            EncryptCipher cipher = exchangeKeyResult.cipher;
            if (cipher != null) {
                cipher.decrypt(data, start, len);//解密
            }
        }

    }
}
