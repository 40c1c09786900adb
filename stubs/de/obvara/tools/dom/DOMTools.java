// Stand-in for the framework's DOM tools.
package de.obvara.tools.dom;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DOMTools {

	/**
	 * Limits entity expansion; DOCTYPEs stay allowed, and external DTDs are read through the
	 * entity resolver or from files only.
	 */
	public static DocumentBuilderFactory createSecureDocumentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "file");
		return factory;
	}

	private DOMTools() {
	}
}
