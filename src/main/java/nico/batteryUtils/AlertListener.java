package nico.batteryUtils;

import android.app.Service;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;

/**
 * 声音、标题提醒监听器.
 * <p>建议退出程序前将其注销，避免其持有{@link MainActivity}的强引用
 * 。
 *
 */
final class AlertListener implements BatteryListener {

    /**
     * A strong reference that keeps the activity alive while this listener is registered.
     */
    private final MainActivity activity;

    /**
     * The looping alarm, shared by every listener, so that later broadcasts at full level start no other.
     */
    private static Ringtone ringtone;

    AlertListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBatteryChanged(BatteryStatus status) {

        // 将活动标题设置为充电状态与电池量
        activity.setTitle(status.toString());

        // This fires for every non-discharging status at 100, including unknown and not charging.
        // A matching broadcast starts the ringtone and vibration only when no alarm is playing.
        if (status.getStatus() != BatteryManager.BATTERY_STATUS_DISCHARGING && status.getLevel() == 100
                && (ringtone == null || !ringtone.isPlaying())) {
            // 获取默认闹钟铃声
            Uri alarmUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_ALARM);

            // 开始进行连续播放
            Ringtone r = RingtoneManager.getRingtone(activity.getApplicationContext(), alarmUri);
            r.setLooping(true);
            r.play();
            ringtone = r;

            // 设置震动，数字实际上是时间：等待1秒、震动1秒、停止2秒、震动5秒，并从头循环
            Vibrator vibrator = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
            // The first value is a delay, and after that off and on times alternate.
            long pattern[] = {1000, 1000, 2000, 5000};
            vibrator.vibrate(pattern, 0);
        }

    }

}
