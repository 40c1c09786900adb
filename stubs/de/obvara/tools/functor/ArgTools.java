// Stand-in for the framework's argument tools.
package de.obvara.tools.functor;

public class ArgTools {

	public static String getString(IArgs args, String name, String defaultValue) {
		Object value = args.get(name);
		return value == null ? defaultValue : value.toString();
	}

	private ArgTools() {
	}
}
