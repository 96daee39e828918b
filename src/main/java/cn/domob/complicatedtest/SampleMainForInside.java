/*
 * An Activity subclass with no overrides, so it behaves exactly as Activity.
 */
package cn.domob.complicatedtest;

import android.app.Activity;

public class SampleMainForInside extends Activity {

}
