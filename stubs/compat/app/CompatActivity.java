// Stand-in for the support library's activity base: the platform Activity does its work.
package compat.app;

import android.app.Activity;

public class CompatActivity extends Activity {
}
