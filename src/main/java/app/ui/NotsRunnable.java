/*
 * Captures a NotsActivity and an index, so running it later calls openSearch with that index.
 */
package app.ui;

import com.bravevel.followers.NotsActivity;

public class NotsRunnable implements Runnable {

    public final NotsActivity activity;
    public final int index;

    public NotsRunnable(NotsActivity notsActivity, int index) {
        this.activity = notsActivity;
        this.index = index;
    }

    @Override
    public void run() {
        this.activity.openSearch(index);
    }
}
