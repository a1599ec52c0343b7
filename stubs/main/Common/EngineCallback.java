// Stand-in for the game engine host program's callback entry, not the real engine.
package Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Prints and records what the platform plug-in sends the engine. */
public class EngineCallback {

	/** {module, func, json} of each call, in order. */
	public static final List<String[]> calls = Collections.synchronizedList(new ArrayList<String[]>());

	public static void Do(String module, String func, String json) {
		System.out.println("EngineCallback.Do(" + module + ", " + func + ", " + json + ")");
		calls.add(new String[] { module, func, json });
	}
}
