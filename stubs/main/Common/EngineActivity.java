// Stand-in for the game engine host program's activity, not the real engine.
package Common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.dravirel.xms.SDKDelegate;

/** Creates the platform plug-in (SDKDelegate), calls Init(this) and forwards the lifecycle. */
public class EngineActivity extends Activity {

	private PlatformBase platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("engine");
		setContentView(view);
		platform = new SDKDelegate();
		platform.Init(this);
	}

	public PlatformBase getPlatform() {
		return platform;
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		platform.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		platform.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platform.onRestart();
	}

	@Override
	protected void onDestroy() {
		platform.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		platform.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		platform.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		platform.onWindowFocusChanged(hasFocus);
	}
}
