/*
 * Drives MainActivity under Robolectric. Each test launches it on the phone set up by Start.phone,
 * sends sticky battery broadcasts and drains the main looper so the posted work runs. It then
 * reads the title, the captured MediaPlayer, the vibrator shadow or the count of registered
 * receivers. The create listener stores every new MediaPlayer in player, so a null player after a
 * broadcast means no alarm was built. The after-hook exists because ReceiverHolder.receiver is
 * static and keeps its listeners from one test to the next.
 */
package nico.batteryUtils;

import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_UNKNOWN;
import static android.os.BatteryManager.EXTRA_LEVEL;
import static android.os.BatteryManager.EXTRA_STATUS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MediaPlayer player;

    @Before
    public void launch() {
        // Runs before the activity is built, so the alarm sound and ring volume are already in
        // place when the first broadcast arrives.
        Start.phone(app);
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        // When setup returns, the posted RegisterTask has already run;
        // receiverRegistersOnceAtFirstListener relies on this by asserting one registration
        // straight away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void forgetListeners() {
        // The shared receiver outlives the test inside the sandbox.
        ReceiverHolder.receiver.listeners.clear();
    }

    /**
     * Sends the intent, drains the main looper so the receiver and its listeners handle it, then
     * returns the title they left.
     */
    private String send(Intent intent) {
        app.sendStickyBroadcast(intent);
        // Without draining, the title would still show the previous broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getTitle().toString();
    }

    private int registered() {
        // The shared receiver registers with the application context, so it is counted here on the
        // application.
        return shadowOf(app).getRegisteredReceivers().size();
    }

    @Test
    public void titleShowsEachBroadcast() {
        assertEquals("nico.batteryUtils", app.getPackageName());
        // The title is the status label, a colon, then the level with a percent sign.
        assertEquals("充电中: 80%", send(Start.battery(80, BATTERY_STATUS_CHARGING)));
        assertEquals("电池放电中: 79%", send(Start.battery(79, BATTERY_STATUS_DISCHARGING)));
    }

    @Test
    public void titleLabelsEachStatus() {
        // Labels line up with statuses by index; status 9 matches no constant and gets an empty
        // label, giving ": 80%".
        String[] labels = {"未知", "充电中", "电池放电中", "未充电", "充电中，已充满", ""};
        int[] statuses = {BATTERY_STATUS_UNKNOWN, BATTERY_STATUS_CHARGING, BATTERY_STATUS_DISCHARGING,
                BATTERY_STATUS_NOT_CHARGING, BATTERY_STATUS_FULL, 9};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(labels[i] + ": 80%", send(Start.battery(80, statuses[i])));
        }
        // With no level extra, the level is read as -1 and printed as-is.
        Intent noLevel = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING);
        assertEquals("充电中: -1%", send(noLevel));
    }

    @Test
    public void fullBatteryNotDischargingSoundsAlarmAndVibrates() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // Both charging and full at level 100 must start the alarm.
        for (int status : new int[] {BATTERY_STATUS_CHARGING, BATTERY_STATUS_FULL}) {
            // Cleared so the next assertion sees only a player created by this broadcast.
            player = null;
            send(Start.battery(100, status));
            assertTrue(player.isPlaying());
            assertTrue(player.isLooping());
            assertArrayEquals(new long[] {1000, 1000, 2000, 5000}, shadowOf(vibrator).getPattern());
            // A repeat of 0 makes the vibration pattern restart from its first element.
            assertEquals(0, shadowOf(vibrator).getRepeat());
            MediaPlayer playing = player;
            player = null;
            // A repeat broadcast and an activity recreate happen while the first alarm still
            // plays; neither may create a new player.
            send(Start.battery(100, status));
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("a second alarm while one plays", player);
            // Stops the alarm so the next status starts with nothing playing.
            playing.stop();
        }
    }

    @Test
    public void noAlarmWhenDischargingOrBelowFull() {
        // At level 100 discharging, and at 99 charging, neither case builds a player or vibrates.
        send(Start.battery(100, BATTERY_STATUS_DISCHARGING));
        send(Start.battery(99, BATTERY_STATUS_CHARGING));
        assertNull(player);
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void otherActionLeavesTitle() {
        String title = send(Start.battery(80, BATTERY_STATUS_CHARGING));
        // Called directly with a non-battery action; the level extra of 50 must not reach the
        // title.
        ReceiverHolder.receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED).putExtra(EXTRA_LEVEL, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, controller.get().getTitle().toString());
    }

    @Test
    public void receiverRegistersOnceAtFirstListener() {
        assertEquals(1, registered());
        // A do-nothing listener that sits beside the activity's own.
        BatteryListener other = status -> { };
        new RegisterTask(ReceiverHolder.receiver, other).run();
        // Adding the same listener twice still leaves two listeners, the activity's and this one,
        // and still one registration.
        new RegisterTask(ReceiverHolder.receiver, other).run();
        assertEquals(2, ReceiverHolder.receiver.listeners.size());
        assertEquals(1, registered());
    }

    @Test
    public void exitUnregistersTheLastListener() {
        BatteryListener other = status -> { };
        new RegisterTask(ReceiverHolder.receiver, other).run();
        // Destroying removes only the activity's listener; the receiver stays registered because
        // the other listener remains.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, registered());
        // Removing the last listener empties the set, which unregisters the receiver.
        new UnregisterTask(ReceiverHolder.receiver, other).run();
        assertTrue(ReceiverHolder.receiver.listeners.isEmpty());
        assertEquals(0, registered());
    }
}
