// Stand-in for the support library's AlertController: only the parameter holder that the app's
// alert builders fill. CompatAlertDialog.Builder turns it into a platform AlertDialog.
package android.support.v7.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    /**
     * The alert's parameters: f title, h message, i positive button text, k positive button
     * listener, y custom view layout id, z custom view, E whether the view's spacing is given.
     */
    public static class a_2 {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public int y;
        public View z;
        public boolean E;
    }
}
