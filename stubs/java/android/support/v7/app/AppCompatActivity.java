/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves as a jar.
 * The project's screens only need it to be an Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
