package nico.batteryUtils;

/**
 * Called for each battery-changed broadcast, once per registered listener.
 */
public interface BatteryListener {
    /**
     * 当电池状态变更时调用的方法
     *
     * @param status 封装的电池状态
     */
    void onBatteryChanged(BatteryStatus status);

}
