/*
 * Opens the address held in the R.string.policy resource with an ACTION_VIEW intent, so the system
 * picks the app that handles it. The string is read from resources on each click.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravevel.followers.StartActivity;

import tikbooster.likes.fans.followers.hearts.R;

public class PolicyClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public PolicyClickListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(this.activity.getResources().getString(R.string.policy))
                )
        );
    }
}
