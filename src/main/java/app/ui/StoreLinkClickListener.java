/*
 * Forwards a click to EndActivity.openStorePage; showRateDialog sets it on the dialog's rate
 * button.
 */
package app.ui;

import android.view.View;

import com.bravevel.followers.EndActivity;

public class StoreLinkClickListener implements View.OnClickListener {
    public final EndActivity activity;

    public StoreLinkClickListener(EndActivity endActivity) {
        this.activity = endActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openStorePage();
    }
}
