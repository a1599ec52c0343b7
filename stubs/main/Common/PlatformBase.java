// Stand-in for the game engine host program's platform base class, not the real engine.
package Common;

import android.content.Intent;
import android.content.res.Configuration;

/** The engine's hooks for a platform plug-in; all empty here. */
public class PlatformBase {

	protected EngineActivity mActivity;

	public void Init(EngineActivity activity) {
		mActivity = activity;
	}

	public Boolean CallBoolFunc(String functionName, String params) {
		return false;
	}

	public int CallIntFunc(String functionName, String params) {
		return 0;
	}

	public String CallStringFunc(String functionName, String params) {
		return "";
	}

	public void callMethodCallback(String requestID, String params) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
