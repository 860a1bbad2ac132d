package nico.batteryUtils;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContext {
    private static WeakReference contextRef;

    /**
     * Throws NullPointerException until setContextRef is called; returns null once collected.
     */
    public static Context getContextRef() {
        return (Context) contextRef.get();
    }

    public static void setContextRef(WeakReference ref) {
        contextRef = ref;
    }
}
