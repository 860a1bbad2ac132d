/*
 * Drops its listener from the receiver's shared set, then unregisters the system receiver through
 * the stored application context, but only when that removal empties the set.
 */
package nico.batteryUtils;

/**
 * Removes one listener and unregisters the shared receiver when the last listener leaves.
 */
final class UnregisterTask implements Runnable {

    private final BatteryReceiver receiver;
    private final BatteryListener listener;

    UnregisterTask(BatteryReceiver receiver, BatteryListener listener) {
        this.receiver = receiver;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 只有在移除最后一个监听者的时候才注销真正的广播接收器
        if (receiver.listeners.remove(listener) && receiver.listeners.isEmpty()) {
            // When remove returns false, because the listener is already gone, the emptiness check
            // is skipped, so a repeated unregister cannot call unregisterReceiver a second time.
            AppContext.getContextRef().unregisterReceiver(ReceiverHolder.receiver);
        }
    }
}
