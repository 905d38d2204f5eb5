/*
 * Shows a countdown that starts at one full day, plus a link that opens a rate dialog. onCreate
 * starts an EndCountdownTimer that writes to countDownText through the static accessors on each
 * tick, and onDestroy cancels it. Nothing is saved, so every new instance starts again from 24
 * hours.
 */
package com.bravevel.followers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.CancelDialogClickListener;
import app.ui.EndCountdownTimer;
import app.ui.StoreLinkClickListener;

import app.text.MessageBuilder;

import tikbooster.likes.fans.followers.hearts.R;

public class EndActivity extends AppCompatActivity {

    public CountDownTimer countDownTimer;
    public long durationMillis;
    public TextView countDownText;
    public TextView rateText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_end);
        this.countDownText = findViewById(R.id.textViewCountDown);
        // 86400 seconds is one day. Multiplying by 1000L does the math in long, giving 86,400,000
        // ms.
        this.durationMillis = Integer.parseInt("86400") * 1000L;
        // countDownText must already be found here, because each tick writes to it. The 1 ms
        // interval asks for ticks as often as the timer can deliver them.
        this.countDownTimer = new EndCountdownTimer(this, this.durationMillis, 1L);
        this.countDownTimer.start();
        this.rateText = findViewById(R.id.tvRate);
        this.rateText.setOnClickListener(new ShowRateDialogListener());
    }

    @Override
    public void onDestroy() {
        // The timer holds this activity, so it stops with it; a new screen starts its own.
        this.countDownTimer.cancel();
        super.onDestroy();
    }

    class ShowRateDialogListener implements View.OnClickListener {
        public ShowRateDialogListener() {
        }

        @Override
        public void onClick(View view) {
            EndActivity.this.showRateDialog();
        }
    }

    /**
     * Builds a new dialog on every click. The cancel listener needs the created dialog, so
     * create() runs before the listeners are set and show() comes last.
     */
    public void showRateDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.rate_dialog, null);
        dialogBuilder.setView(dialogLayout);

        Button rateUs = dialogLayout.findViewById(R.id.btn_rate_us);
        Button cancel = dialogLayout.findViewById(R.id.btn_cancle);
        TextView uppertext = dialogLayout.findViewById(R.id.uppertext);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/avenirltstd_medium.otf");
        rateUs.setTypeface(font);
        cancel.setTypeface(font);
        uppertext.setTypeface(font);
        AlertDialog dialog = dialogBuilder.create();
        rateUs.setOnClickListener(new StoreLinkClickListener(this));
        cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * These static accessors give EndCountdownTimer the view and the formatter it uses on each
     * tick.
     */
    public static TextView getCountDownText(EndActivity endActivity) {
        return endActivity.countDownText;
    }

    public static String formatUnit(EndActivity endActivity, long value) {
        return endActivity.formatTime(value);
    }

    /**
     * Pads single digits to two places: 5 gives "05" and 12 gives "12". Values of 100 or more keep
     * all their digits.
     */
    public final String formatTime(long value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    /**
     * Opens the store page through a market: URI built from this package's name, with flags that
     * start it as a separate task and leave no history entry. If no app handles that URI,
     * startActivity throws ActivityNotFoundException, and a web store address for a fixed package
     * id opens instead.
     */
    public void openStorePage() {
        Uri parse = Uri.parse(MessageBuilder.of("market://details?id=").append(getPackageName()).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=tikbooster.likes.fans.followers.hearts")));
        }
    }
}
