// Stand-in for AndroidX's ComponentActivity, the base of both activities: AndroidX's .aar files
// can't be used from this Maven build, so this is a plain Activity and nothing more.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
