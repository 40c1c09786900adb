/*
 * Holds the package's message bundle, loaded once; the class cannot be instantiated.
 */
package de.obvara.document.type.xml;

import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.message.MessageTools;

final class PACKAGE {

	public static final IMessageBundle Messages = MessageTools.getMessageBundle(PACKAGE.class);

	private PACKAGE() {
	}
}
