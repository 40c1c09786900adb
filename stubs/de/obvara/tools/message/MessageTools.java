// Stand-in for the framework's message tools: the bundle is messages.properties in the class's package.
package de.obvara.tools.message;

import java.util.ResourceBundle;

public class MessageTools {

	public static IMessageBundle getMessageBundle(Class<?> type) {
		return ResourceBundle.getBundle(type.getPackageName() + ".messages")::getString;
	}

	private MessageTools() {
	}
}
