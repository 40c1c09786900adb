// Stand-in for the framework's message bundle.
package de.obvara.tools.message;

public interface IMessageBundle {

	String getString(String key);
}
