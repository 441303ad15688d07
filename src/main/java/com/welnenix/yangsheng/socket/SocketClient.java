/*
 * Holds one blocking TCP connection to the message server and runs request/reply exchanges over
 * it. connect opens the socket and its data streams. logon, getOfflineMsg and the send methods
 * each build a JSON body and go through request, which writes one frame and then reads frames
 * until one carries the same command. Other frames are rewrapped as IoBuffers for MsgCallback, and
 * a timeout or I/O error closes the socket and is reported to SessionCallback. request and connect
 * hold the object's lock, so exchanges never interleave.
 */
package com.welnenix.yangsheng.socket;

import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.MyLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.mina.core.buffer.IoBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答消息的长连接（与接口服务器同一台主机）。每一帧为 int 长度 + int 命令 + JSON 文本（UTF-8）。
 * 请求都是同步的：发出请求后读到同一命令的应答为止，其间收到的推送（11、14、15）交给 MsgCallback。
 */
public class SocketClient {
    /**
     * Computed once at class load from WebService.getMainUrl(), so the socket server shares the
     * web service's host.
     */
    public static final String HOST = URI.create(WebService.getMainUrl()).getHost();
    public static final int PORT = 9000;

    private static final int CMD_LOGON = 1;
    private static final int CMD_GET_OFFLINE_MSG = 2;
    private static final int CMD_GET_OFFLINE_MSG_OK = 3;
    private static final int CMD_QUESTION_ASK = 14;
    private static final int CMD_QUESTION_ANSWER = 15;
    /**
     * CONNECT_TIMEOUT bounds socket.connect. IDLE_TIMEOUT becomes the read timeout, so any wait
     * for a frame beyond 60 seconds ends the exchange as idle.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int IDLE_TIMEOUT = 60000;

    /**
     * volatile so closeSocket can read it without the lock. mIn and mOut are set and cleared
     * together with it.
     */
    private volatile Socket mSocket = null;
    private DataInputStream mIn = null;
    private DataOutputStream mOut = null;
    private ClientHandler.SessionCallback mSessionCallback = null;
    private ClientHandler.MsgCallback mMsgCallback = null;

    public void setSessionCallback(ClientHandler.SessionCallback callback) {
        mSessionCallback = callback;
    }

    public void setMsgCallback(ClientHandler.MsgCallback callback) {
        mMsgCallback = callback;
    }

    public synchronized boolean isConnected() {
        // A peer that went away is only noticed once a read or write fails. Until then this stays
        // true.
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    public synchronized boolean connect(String host, int port) {
        // Any previous connection is dropped first. The read timeout is set before the streams are
        // published, so every read in request is bounded.
        closeSocket();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            socket.setSoTimeout(IDLE_TIMEOUT);
            mSocket = socket;
            mIn = new DataInputStream(socket.getInputStream());
            mOut = new DataOutputStream(socket.getOutputStream());
            return true;
        } catch (IOException e) {
            MyLog.log("socket connect failed: " + e.getMessage());
            // The new socket may not be in mSocket yet, so it is closed directly. closeSocket then
            // clears the fields in case a stream getter failed after mSocket was set.
            try {
                socket.close();
            } catch (IOException ignored) {
                // ignore
            }
            closeSocket();
            return false;
        }
    }

    /**
     * @return 服务器的错误码，0 成功；-102 网络错误
     */
    public int logon(String username, String passwd, String machineCode, String identity, boolean justRetry) {
        JSONObject req = new JSONObject();
        try {
            req.put("username", username);
            req.put("passwd", passwd);
            req.put("machine", machineCode);
            req.put("identity", identity);
            req.put("retry", justRetry ? 1 : 0);
        } catch (JSONException e) {
            return -102;
        }
        JSONObject resp = request(CMD_LOGON, req);
        // -102 covers a body that couldn't be built, no connection, a failed exchange and a reply
        // without an "error" field.
        return resp == null ? -102 : resp.optInt("error", -102);
    }

    /**
     * @return 下一条离线消息，没有时为 null
     */
    public JSONObject getOfflineMsg() {
        // Fetches one message per call. It returns null when not connected, when the exchange
        // fails, or when the reply has no "msg" object.
        JSONObject resp = request(CMD_GET_OFFLINE_MSG, new JSONObject());
        return resp == null ? null : resp.optJSONObject("msg");
    }

    public void getOfflineMsgOK(String type, String id) {
        JSONObject req = new JSONObject();
        try {
            req.put("type", type);
            req.put("id", id);
        } catch (JSONException e) {
            return;
        }
        // The server's reply is read so the exchange completes, then discarded.
        request(CMD_GET_OFFLINE_MSG_OK, req);
    }

    public void sendQuestionAsk(String userId, String report) {
        JSONObject req = new JSONObject();
        try {
            req.put("user", userId);
            req.put("report", report);
        } catch (JSONException e) {
            return;
        }
        // The call still blocks until a command-14 reply arrives or the read times out.
        request(CMD_QUESTION_ASK, req);
    }

    public void sendQuestionAnswer(String content, String users, ArrayList<String> values) {
        JSONObject req = new JSONObject();
        try {
            req.put("content", content);
            req.put("user", users);
            // The list's strings go into the body as the "values" JSON array.
            req.put("values", new JSONArray(values));
        } catch (JSONException e) {
            return;
        }
        request(CMD_QUESTION_ANSWER, req);
    }

    /**
     * Frame layout: a 4-byte big-endian length counting command plus payload, the 4-byte command,
     * then the UTF-8 JSON. Example: body {} is 2 bytes, so the frame is length 6, the command,
     * then those 2 bytes.
     */
    private synchronized JSONObject request(int cmd, JSONObject body) {
        if (!isConnected()) {
            return null;
        }
        try {
            byte[] data = body.toString().getBytes("UTF-8");
            mOut.writeInt(data.length + 4);
            mOut.writeInt(cmd);
            mOut.write(data);
            mOut.flush();
            // Each loop pass reads one whole frame. Only the socket's read timeout limits how long
            // this waits.
            while (true) {
                int len = mIn.readInt();
                int recvCmd = mIn.readInt();
                byte[] payload = new byte[len - 4];
                mIn.readFully(payload);
                // Matching is by command alone, so the first frame with the sent command is taken
                // as the reply.
                if (recvCmd == cmd) {
                    return new JSONObject(new String(payload, "UTF-8"));
                }
                if (mMsgCallback != null) {
                    // Rebuilds the frame without its length field: len bytes hold the command int
                    // plus payload. flip rewinds to 0 so the callback starts at the command. The
                    // callback runs on this thread while the lock is held.
                    IoBuffer buf = IoBuffer.allocate(len);
                    buf.putInt(recvCmd);
                    buf.put(payload);
                    buf.flip();
                    mMsgCallback.procRecvData(buf);
                }
            }
        } catch (SocketTimeoutException e) {
            // A timeout closes the connection and reports idle. The caller then gets null.
            closeSocket();
            if (mSessionCallback != null) {
                mSessionCallback.onSessionIdle();
            }
        } catch (IOException e) {
            // Any other I/O failure, including the socket being closed by another thread mid-read,
            // is reported as a service close.
            closeSocket();
            if (mSessionCallback != null) {
                mSessionCallback.onServiceClosed();
            }
        } catch (JSONException e) {
            // A reply that isn't valid JSON leaves the connection open and returns null.
            e.printStackTrace();
        }
        return null;
    }

    public void closeSocket() {
        // The socket is closed before taking the lock, which lets another thread break a read that
        // request is blocked on while it holds the lock. The fields are cleared only if no newer
        // socket has replaced this one.
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
        synchronized (this) {
            if (mSocket == socket) {
                mSocket = null;
                mIn = null;
                mOut = null;
            }
        }
    }

    public void destroy() {
        // Clears both callbacks after closing. A later connect works, but nothing is reported
        // until callbacks are set again.
        closeSocket();
        mSessionCallback = null;
        mMsgCallback = null;
    }
}
