/*
 * Ties one listener to the process-wide battery receiver for the life of the activity. The add
 * happens on create and the removal on destroy, both posted through Dispatcher rather than run
 * inline.
 */
package nico.batteryUtils;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 主活动，标题显示充电状态与电量.
 */
public class MainActivity extends Activity {

    private AlertListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared receiver lives as long as the process, so it registers with the application's context.
        AppContext.setContextRef(new WeakReference<>(getApplicationContext()));
        listener = new AlertListener(this);
        // Posted, not run, so the listener joins the receiver's set after onCreate returns, not
        // during it.
        Dispatcher.post(new RegisterTask(ReceiverHolder.receiver, listener));
    }

    @Override
    protected void onDestroy() {
        // 注销监听器，避免其持有本活动的强引用
        Dispatcher.post(new UnregisterTask(ReceiverHolder.receiver, listener));
        // The removal was only queued above, so it runs after the activity has finished
        // destroying.
        super.onDestroy();
    }
}
