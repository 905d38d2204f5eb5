// Stand-in for the support library's alert dialog: the platform AlertDialog, built from the
// support library's parameter holder.
package compat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AlertController;

public class CompatAlertDialog extends AlertDialog {

    public CompatAlertDialog(final Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public final AlertController.a_2 params = new AlertController.a_2();

        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * Makes a dialog with the title, the message, the positive button and its listener, and
         * the custom view that the params hold.
         */
        public CompatAlertDialog create() {
            final CompatAlertDialog dialog = new CompatAlertDialog(this.context);
            dialog.setTitle(this.params.f);
            dialog.setMessage(this.params.h);
            if (this.params.i != null) {
                dialog.setButton(BUTTON_POSITIVE, this.params.i, this.params.k);
            }
            if (this.params.z != null) {
                dialog.setView(this.params.z);
            }
            return dialog;
        }

        public CompatAlertDialog show() {
            final CompatAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
