/*
 * Callbacks that SocketClient invokes: SessionCallback on a read timeout or I/O failure,
 * MsgCallback for frames that aren't the awaited reply.
 */
package com.welnenix.yangsheng.socket;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 消息长连接的回调
 */
public interface ClientHandler {

    interface SessionCallback {
        /** 服务器断开了连接 */
        void onServiceClosed();

        /** 连接空闲（一段时间没有收发数据） */
        void onSessionIdle();
    }

    interface MsgCallback {
        /** 服务器推送的一帧：int 命令 + JSON 文本 */
        void procRecvData(IoBuffer buf);
    }
}
