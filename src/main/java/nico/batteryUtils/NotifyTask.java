/*
 * Reads the level and status from a battery-changed intent and passes them to every listener
 * currently in the receiver's set.
 */
package nico.batteryUtils;

import android.content.Intent;
import android.os.BatteryManager;

final class NotifyTask implements Runnable {

    private final BatteryReceiver receiver;
    private final Intent intent;

    NotifyTask(BatteryReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // 获取当前电量
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // 获取当前充电状态
        int status = intent.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN);

        // Each listener gets its own BatteryStatus; a missing level extra arrives as -1 and a
        // missing status as unknown.
        for (BatteryListener listener : receiver.listeners) {
            listener.onBatteryChanged(new BatteryStatus(level, status));
        }
    }
}
