/*
 * Holds the level and status code read from one battery broadcast and renders them as the text
 * shown in the activity title.
 */
package nico.batteryUtils;

import android.os.BatteryManager;

/**
 * 封装每次触发广播时充电相关的状态。
 * <p>它是不可更改的，每次广播的充电状态都会封装成一个对象传递给监听者。
 *
 */
public final class BatteryStatus {
    private int level;

    private int status;

    BatteryStatus(int level, int status) {
        this.level = level;
        this.status = status;
    }

    /**
     * @return 当前电量（百分比）
     */
    public final int getLevel() {
        // Whatever NotifyTask read from the intent, which is -1 when the level extra is missing.
        return level;
    }

    /**
     * @return 当前充电状态，见{@link BatteryManager#BATTERY_STATUS_UNKNOWN}，
     * {@link BatteryManager#BATTERY_STATUS_CHARGING}，
     * {@link BatteryManager#BATTERY_STATUS_DISCHARGING}，
     * {@link BatteryManager#BATTERY_STATUS_NOT_CHARGING}，
     * {@link BatteryManager#BATTERY_STATUS_FULL}五个常量
     */
    public final int getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        // Stays empty when the status matches none of the five cases, so the result then starts
        // with the colon, for example ": 37%".
        String statusString = "";

        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = "充电中";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = "电池放电中";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = "充电中，已充满";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = "未充电";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                statusString = "未知";
                break;
        }

        // Example: status CHARGING with level 80 gives "充电中: 80%", and status FULL with level 100
        // gives "充电中，已充满: 100%".
        return new StringBuffer().append(statusString)
                .append(": ")
                .append(level)
                .append("%")
                .toString();
    }
}
