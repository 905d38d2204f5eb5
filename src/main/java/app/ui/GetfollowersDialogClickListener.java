/*
 * Passes the index of a dialog click unchanged to GetfollowersActivity.openFollowers. List items
 * arrive as their positions, and buttons arrive as the negative DialogInterface button constants.
 */
package app.ui;

import android.content.DialogInterface;

import com.bravevel.followers.GetfollowersActivity;

public class GetfollowersDialogClickListener implements DialogInterface.OnClickListener {
    public final GetfollowersActivity activity;

    public GetfollowersDialogClickListener(final GetfollowersActivity getfollowersActivity) {
        this.activity = getfollowersActivity;
    }

    @Override
    public void onClick(
            final DialogInterface dialogInterface,
            final int index
    ) {
        this.activity.openFollowers(index);
    }
}
