package de.obvara.document.type.xml;

import de.obvara.tools.component.SingletonProvider;
import de.obvara.tools.servicelocator.ServiceLocator;

/**
 * The access to the current environment for XML processing.
 * 
 */
@SingletonProvider
public class XMLEnvironment {

	/**
	 * Resolved through the ServiceLocator on every call rather than held here.
	 */
	public static IXMLEnvironment get() {
		return (IXMLEnvironment) ServiceLocator.get().get(IXMLEnvironment.class);
	}

	private XMLEnvironment() {
		super();
	}

}
