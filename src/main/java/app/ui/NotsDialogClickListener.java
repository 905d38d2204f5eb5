/*
 * Forwards a dialog click index unchanged to NotsActivity.openSearch. Buttons give negative
 * DialogInterface constants and list items give their positions.
 */
package app.ui;

import android.content.DialogInterface;

import com.bravevel.followers.NotsActivity;

public class NotsDialogClickListener implements DialogInterface.OnClickListener {
    public final NotsActivity activity;

    public NotsDialogClickListener(final NotsActivity notsActivity) {
        this.activity = notsActivity;
    }

    @Override
    public void onClick(
            final DialogInterface dialogInterface,
            final int index
    ) {
        this.activity.openSearch(index);
    }
}
