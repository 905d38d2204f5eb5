/*
 * Captures a GetfollowersActivity and an index, so a later run calls openFollowers with the index
 * fixed at construction.
 */
package app.ui;

import com.bravevel.followers.GetfollowersActivity;

public class GetfollowersRunnable implements Runnable {
    public final GetfollowersActivity activity;
    public final int index;

    public GetfollowersRunnable(GetfollowersActivity getfollowersActivity, int index) {
        this.activity = getfollowersActivity;
        this.index = index;
    }

    @Override
    public void run() {
        this.activity.openFollowers(index);
    }
}
