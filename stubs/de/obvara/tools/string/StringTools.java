// Stand-in for the framework's string tools.
package de.obvara.tools.string;

public class StringTools {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private StringTools() {
	}
}
