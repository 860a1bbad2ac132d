/*
 * Every call builds a new Handler on the main looper, so each task runs after the caller returns.
 */
package nico.batteryUtils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the tasks in order on the main thread, where the listeners and the activity live.
 */
final class Dispatcher {

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
