package app.ui;

import compat.app.CompatAlertDialog;

import android.view.View;

import com.bravevel.followers.EndActivity;

/**
 * Closes the dialog it was built with when its button is clicked.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final CompatAlertDialog dialog;

    public CancelDialogClickListener(EndActivity endActivity, CompatAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
