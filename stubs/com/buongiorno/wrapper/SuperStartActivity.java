// Stand-in for the store wrapper's activity base: a plain Activity.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity {
}
