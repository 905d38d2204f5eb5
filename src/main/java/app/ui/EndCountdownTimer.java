package app.ui;

import android.os.CountDownTimer;

import com.bravevel.followers.EndActivity;

/**
 * Shows the time left as HH:MM:SS on the end screen. Nothing happens when it finishes.
 */
public class EndCountdownTimer extends CountDownTimer {
    public final EndActivity activity;

    public EndCountdownTimer(EndActivity endActivity, long durationMillis, long interval) {
        super(durationMillis, interval);
        this.activity = endActivity;
    }

    @Override
    public void onTick(long millis) {
        // Example: millis 3,725,000 gives 3725 s, 62 min and 1 h. After wrapping that is 5 s and 2
        // min, shown as "01:02:05". Seconds round up, since the first tick comes a few ms after the
        // start, and hours never wrap, so a full day starts as "24:00:00".
        long seconds = (millis + 999) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        seconds = minutes > 0 ? seconds % 60 : seconds;
        minutes = hours > 0 ? minutes % 60 : minutes;

        final String textHour = EndActivity.formatUnit(
                this.activity,
                hours
        );

        final String textMinute = EndActivity.formatUnit(
                this.activity,
                minutes
        );

        final String textSecond = EndActivity.formatUnit(
                this.activity,
                seconds
        );

        EndActivity.getCountDownText(activity)
                .setText(textHour + ":" + textMinute + ":" + textSecond);
    }

    @Override
    public void onFinish() {
    }

}
