/*
 * Stand-in for the flow engine's message: the engine itself is not part of this project. It keeps
 * the temporary values that components hand to the engine.
 */
package mirevel.engine.context;

import java.util.HashMap;
import java.util.Map;

public class Msg {
	private static final Map<String, String> TMP = new HashMap<String, String>();

	public static void setTmp(String name, String value) {
		TMP.put(name, value);
	}
}
