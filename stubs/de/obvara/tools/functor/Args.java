// Stand-in for the framework's argument factory.
package de.obvara.tools.functor;

import java.util.HashMap;
import java.util.Map;

public class Args implements IArgs {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public static IArgs create() {
		return new Args();
	}

	@Override
	public Object get(String name) {
		return values.get(name);
	}

	@Override
	public void put(String name, Object value) {
		values.put(name, value);
	}
}
