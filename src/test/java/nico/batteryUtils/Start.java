/*
 * Holds the manual run plus the two helpers that MainActivityTest reuses. A captured MediaPlayer
 * is cleared before each broadcast and set by the create listener, so a non-null value after
 * draining means that pair started an alarm. After the loop, destroying the activity and draining
 * the looper runs the posted unregister. The last count then shows whether that departure removed
 * the receiver.
 */
package nico.batteryUtils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/**
 * The start: Robolectric is the phone. It launches MainActivity, sends each LEVEL:STATUS pair of
 * -Dbattery as a battery broadcast and prints what the app shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private MediaPlayer player;

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // The default "80:2" gives one broadcast at level 80 with status 2, which is
        // BatteryManager.BATTERY_STATUS_CHARGING.
        for (String pair : System.getProperty("battery", "80:2").split(",")) {
            // A pair with no colon leaves parts with one element, so reading parts[1] throws and
            // ends the run.
            String[] parts = pair.split(":");
            player = null;
            app.sendStickyBroadcast(battery(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
            // Draining lets the receiver and listeners handle the broadcast before the title is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(pair + " -> title \"" + controller.get().getTitle() + "\"");
            // Null means this pair created no alarm player.
            if (player != null) {
                System.out.println("    alarm plays " + player.isPlaying() + ", loops " + player.isLooping()
                        + "; vibrates " + Arrays.toString(shadowOf(vibrator).getPattern())
                        + " repeat " + shadowOf(vibrator).getRepeat());
            }
        }
        controller.destroy();
        // Runs the UnregisterTask that onDestroy posted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("receivers still registered: " + shadowOf(app).getRegisteredReceivers().size());
    }

    /** The phone's part: a sound behind the default alarm URI and a ring volume above 0. */
    static void phone(Context context) {
        // Registers media info for the default alarm URI, so a ShadowMediaPlayer opened on that
        // URI has something to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo());
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /**
     * Both callers send only these two extras; the action is what the receiver checks before
     * reading them.
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }
}
