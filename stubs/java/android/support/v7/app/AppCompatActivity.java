/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves:
 * a plain platform Activity with only the member the app calls.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The platform's action bar behind the support library's type, or null where the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
