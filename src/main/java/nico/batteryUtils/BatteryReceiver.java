/*
 * Accepts system broadcasts but acts only on battery-changed ones, wrapping each intent in a
 * NotifyTask posted through Dispatcher, which then hands a BatteryStatus to every registered
 * listener.
 */
package nico.batteryUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * 充电广播接收器.
 * <p>接收充电广播，每当充电状态和充电量发生变化时接收到的消息。此接收器会将收到的广播转换成{@link BatteryStatus}对象，通过{@link BatteryListener}
 * 告知监听者。
 *
 */
public final class BatteryReceiver extends BroadcastReceiver {

    /**
     * RegisterTask adds to this set and NotifyTask reads it; being a HashSet, a listener added
     * twice is kept once.
     */
    Set<BatteryListener> listeners = new HashSet<>();


    /**
     * 手机接收到广播时调用的方法
     * <p>无论何时，当手机电量发生变化或充电状态发生变化时收到的广播
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            Dispatcher.post(new NotifyTask(this, intent));
        }
    }
}
