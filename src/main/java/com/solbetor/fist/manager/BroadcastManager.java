package com.solbetor.fist.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide broadcasts by action name. Receivers run on the main thread, whatever thread sends;
 * an action may have several receivers (one per live screen), and unregister removes the one
 * registered last, since screens go away in the reverse order of their opening.
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final LocalBroadcastManager localBroadcastManager;
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public synchronized void register(String action, BroadcastReceiver receiver) {
        List<BroadcastReceiver> list = receivers.get(action);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(action, list);
        }
        list.add(receiver);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public synchronized void unregister(String action) {
        List<BroadcastReceiver> list = receivers.get(action);
        if (list != null && !list.isEmpty()) {
            localBroadcastManager.unregisterReceiver(list.remove(list.size() - 1));
        }
    }

    public void sendBroadcast(String action) {
        localBroadcastManager.sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String result) {
        localBroadcastManager.sendBroadcast(new Intent(action).putExtra("result", result));
    }
}
