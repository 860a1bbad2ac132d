/*
 * Adds a listener to a receiver's set and, only when that set was empty before, registers the
 * shared receiver for battery-changed broadcasts through the context stored in AppContext.
 */
package nico.batteryUtils;

import android.content.Intent;
import android.content.IntentFilter;

final class RegisterTask implements Runnable {

    private final BatteryReceiver receiver;
    private final BatteryListener listener;

    RegisterTask(BatteryReceiver receiver, BatteryListener listener) {
        this.receiver = receiver;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 加入前的监听者数量
        int size = receiver.listeners.size();
        // 将监听者加入集合
        receiver.listeners.add(listener);
        // 只有在是第一个监听者的时候才注册真正的广播接收器
        if (size == 0 && receiver.listeners.size() == 1) {
            // Reached only when the set grows from zero to one; adding a listener already present
            // leaves the size unchanged, so the system registration happens once.
            IntentFilter filter = new IntentFilter();
            // 只监听电量与充电状态变化的广播
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // 真正注册广播接收器
            AppContext.getContextRef().registerReceiver(ReceiverHolder.receiver, filter);
        }
    }
}
