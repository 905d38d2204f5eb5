/*
 * Click handler for a dialog's cancel button that cancels the AlertDialog it was built with; the
 * EndActivity argument is not stored.
 */
package app.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bravevel.followers.EndActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(EndActivity endActivity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
