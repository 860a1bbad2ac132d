/*
 * Keeps one static weak Context reference; set it before reading, and reads return null once the
 * context is collected.
 */
package nico.batteryUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContext {
    private static WeakReference<Context> contextRef;

    public static Context getContextRef() {
        return contextRef.get();
    }

    public static void setContextRef(WeakReference<Context> ref) {
        contextRef = ref;
    }
}
