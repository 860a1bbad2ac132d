/*
 * Holds the single BatteryReceiver instance that RegisterTask registers with the system.
 */
package nico.batteryUtils;

final class ReceiverHolder {
    // 全局唯一的广播接收器实例
    static final BatteryReceiver receiver = new BatteryReceiver();
}
