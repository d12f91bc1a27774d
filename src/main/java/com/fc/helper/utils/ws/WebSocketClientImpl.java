package com.fc.helper.utils.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import timber.log.Timber;

/**
 * 基于 OkHttp WebSocket 的客户端。回调都在主线程执行;连接失败或断开后按重连间隔自动重连,
 * 直到 release()。
 */
public class WebSocketClientImpl implements WebSocketClient {

    /**
     * One OkHttpClient is shared by all instances, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mLogTag = "WebSocketClient";
    private boolean mPrintLog = false;
    private boolean mSilent = false;
    private long mReconnectInterval = 10_000L;
    private boolean mAutoReconnect = false;
    private OnConnectListener mOnConnectListener;
    private OnSubscribeListener mOnSubscribeListener;
    private String mUrl;

    /**
     * Identifies the current socket. Callbacks from any other socket are ignored.
     */
    private volatile WebSocket mWebSocket;
    private volatile boolean mConnected = false;
    private volatile boolean mReleased = false;

    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending reconnect.
     */
    private final Runnable mReconnectTask = this::connect;

    @Override
    public WebSocketClient init(Context context) {
        return this;
    }

    @Override
    public WebSocketClient setLogTag(String logTag) {
        mLogTag = logTag;
        return this;
    }

    @Override
    public WebSocketClient setPrintLog(boolean printLog) {
        mPrintLog = printLog;
        return this;
    }

    @Override
    public WebSocketClient setSilent(boolean silent) {
        mSilent = silent;
        return this;
    }

    @Override
    public WebSocketClient setReconnectInterval(long reconnectInterval) {
        mReconnectInterval = reconnectInterval;
        return this;
    }

    @Override
    public WebSocketClient setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
        return this;
    }

    @Override
    public WebSocketClient setOnSubscribeListener(OnSubscribeListener listener) {
        mOnSubscribeListener = listener;
        return this;
    }

    @Override
    public WebSocketClient build(String url, boolean autoReconnect) {
        mUrl = url;
        mAutoReconnect = autoReconnect;
        return this;
    }

    @Override
    public synchronized void connect() {
        // No-op when released, not built, or when a socket is open or opening. This keeps at most
        // one socket per client.
        if (mReleased || mUrl == null || mWebSocket != null) return;
        // A manual connect cancels a pending reconnect so it is not followed by a second attempt.
        mHandler.removeCallbacks(mReconnectTask);
        systemLog("connecting " + mUrl);
        mWebSocket = CLIENT.newWebSocket(new Request.Builder().url(mUrl).build(), new Listener());
    }

    @Override
    public boolean sendData(String data) {
        // The volatile field is read once, so the null check and send use the same socket.
        WebSocket webSocket = mWebSocket;
        if (!mConnected || webSocket == null) {
            if (mPrintLog) Timber.tag(mLogTag).w("not connected, dropped: %s", data);
            return false;
        }
        boolean sent = webSocket.send(data);
        if (mPrintLog) Timber.tag(mLogTag).d("send(%s): %s", sent, data);
        return sent;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public synchronized void release() {
        // Set first, so queued callbacks and late socket events stop acting while the client
        // closes.
        mReleased = true;
        mHandler.removeCallbacks(mReconnectTask);
        WebSocket webSocket = mWebSocket;
        // Cleared before close, so the closing socket's own callbacks fail the identity check.
        mWebSocket = null;
        mConnected = false;
        if (webSocket != null) webSocket.close(1000, "release");
        mOnConnectListener = null;
        mOnSubscribeListener = null;
        systemLog("released " + mUrl);
    }

    private void systemLog(String message) {
        if (!mSilent) Timber.tag(mLogTag).i(message);
    }

    /**
     * 回调切到主线程,已释放的客户端不再回调
     */
    private void post(Runnable runnable) {
        // The flag is checked when the runnable runs, so callbacks queued before release() are
        // dropped.
        mHandler.post(() -> {
            if (!mReleased) runnable.run();
        });
    }

    private synchronized void onDisconnected(WebSocket webSocket, Throwable cause) {
        // Events from a replaced or released socket must not reset the state of the current one.
        if (webSocket != mWebSocket) return;
        // Captured before clearing: true gives onConnectionLost, false gives onConnectFailure.
        boolean wasConnected = mConnected;
        mConnected = false;
        mWebSocket = null;
        if (mReleased) return;
        systemLog((wasConnected ? "connection lost: " : "connect failure: ") + cause);
        post(() -> {
            OnConnectListener listener = mOnConnectListener;
            if (listener == null) return;
            if (wasConnected) listener.onConnectionLost(cause);
            else listener.onConnectFailure(cause);
        });
        // The reconnect runs connect() on the main thread after the interval, which defaults to 10
        // s.
        if (mAutoReconnect) {
            mHandler.postDelayed(mReconnectTask, mReconnectInterval);
        }
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // 与 connect() 同步,保证 mWebSocket 已赋值后再比较
            synchronized (WebSocketClientImpl.this) {
                // A replaced or released socket is never marked connected.
                if (webSocket != mWebSocket) return;
                mConnected = true;
            }
            systemLog("connected " + mUrl);
            post(() -> {
                if (mOnConnectListener != null) mOnConnectListener.onConnectComplete();
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (webSocket != mWebSocket) return;
            if (mPrintLog) Timber.tag(mLogTag).d("receive: %s", text);
            post(() -> {
                // The listener receives the full url as its ip argument.
                if (mOnSubscribeListener != null) mOnSubscribeListener.onMsgArrived(mUrl, text);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the server's close lets OkHttp reach onClosed, which leads to
            // onDisconnected.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // A server-initiated close takes the same path as a failure, including the
            // auto-reconnect.
            onDisconnected(webSocket, new IOException("closed " + code + " " + reason));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            onDisconnected(webSocket, t);
        }
    }
}
