// Stand-in for the framework's functor arguments: named values.
package de.obvara.tools.functor;

public interface IArgs {

	Object get(String name);

	void put(String name, Object value);
}
