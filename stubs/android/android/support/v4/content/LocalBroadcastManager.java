// Stands in for the support library's LocalBroadcastManager (com.android.support, not served), which
// paho's MqttAndroidClient and MqttService use to pass the service's callbacks to the client.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Delivers in-process broadcasts to the receivers whose filter matches, on the main thread. */
public final class LocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> mReceivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            // Unlike the support library, which keeps its first instance, this stub replaces it
            // whenever the application context differs.
            if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
                sInstance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            mReceivers.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            mReceivers.removeIf(entry -> entry[0] == receiver);
        }
    }

    /** Returns whether a receiver matched; delivery is posted to the main thread. */
    public boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (mReceivers) {
            for (Object[] entry : mReceivers) {
                IntentFilter filter = (IntentFilter) entry[1];
                if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    targets.add((BroadcastReceiver) entry[0]);
                }
            }
        }
        for (BroadcastReceiver receiver : targets) {
            mHandler.post(() -> {
                synchronized (mReceivers) {
                    boolean registered = false;
                    for (Object[] entry : mReceivers) registered |= entry[0] == receiver;
                    if (!registered) return;
                }
                receiver.onReceive(mAppContext, intent);
            });
        }
        return !targets.isEmpty();
    }
}
