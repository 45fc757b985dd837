/*
 * Stand-in for the flow engine's log: the engine itself is not part of this project. Each entry
 * is one line on standard error.
 */
package mirevel.engine.context;

public class Log {
	public static void info(String format, Object... args) {
		System.err.println(String.format(format, args));
	}
}
