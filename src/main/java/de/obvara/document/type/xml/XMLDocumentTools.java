package de.obvara.document.type.xml;

import de.obvara.tools.dom.DOMTools;
import de.obvara.tools.locator.ILocator;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;

/**
 * Tools to support handling of xml documents.
 * 
 */
public class XMLDocumentTools {

	/**
	 * Create a new w3c Document from the contents of <i>locator</i>.
	 * <p>
	 * The base path for relative hrefs in xml documents will be the parent of
	 * the locator.
	 * 
	 * @param locator
	 *            The locator to read the document contents from.
	 * @return The w3c document instance
	 * 
	 * @throws IOException
	 *             in case of io problems.
	 */
	public static Document createW3cDocument(ILocator locator) throws IOException {
		// Relative references resolve against the locator's parent, which may be null.
		return createW3cDocument(locator, locator.getParent());
	}

	/**
	 * Create a new w3c Document from the contents of <i>locator</i>.
	 * 
	 * @param locator
	 *            The locator to read the document contents from.
	 * @param base
	 *            The base locator for relative hrefs in xml documents.
	 * @return The w3c document instance
	 * 
	 * @throws IOException
	 *             in case of io problems.
	 */
	public static Document createW3cDocument(final ILocator locator, final ILocator base) throws IOException {
		try {
			DocumentBuilderFactory docBuilderFactory = DOMTools.createSecureDocumentBuilderFactory();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			docBuilder.setEntityResolver(new EntityResolver2() {

				@Override
				public InputSource getExternalSubset(final String name, final String baseURI) throws SAXException,
						IOException {
					// No external subset is supplied for documents that lack a DOCTYPE.
					return null;
				}

				@Override
				public InputSource resolveEntity(final String publicId, final String systemId) throws SAXException,
						IOException {
					// Delegates with name and base URI unknown, so both resolver entry points
					// follow the same rules.
					return resolveEntity(null, publicId, null, systemId);
				}

				@Override
				public InputSource resolveEntity(final String name, final String publicId, final String baseURI,
						final String systemId) throws SAXException, IOException {
					//
					// check whether we have a registered entity for this.
					//
					ILocator tmpLocator = XMLEnvironment.get().lookupEntity(publicId);
					// A registered public id takes precedence over the system id, so known DTDs
					// are read from their registered locators.
					if (tmpLocator != null) {
						return new InputSource(tmpLocator.getInputStream());
					}
					//
					// not found as a registered entity, try to resolve the uri
					//
					try {
						// A system id that parses as a URL is handed to the parser unchanged.
						URL systemUrl = new URL(systemId);
						return new InputSource(systemUrl.toString());
					} catch (Exception e) {
						File file = new File(systemId);
						// Absolute file paths are passed as system ids for the parser to open.
						if (file.isAbsolute()) {
							return new InputSource(systemId);
						} else {
							//
							// the relative case
							//
							if (base != null) {
								// relative to the base locator
								ILocator temp = base.getChild(systemId);
								return new InputSource(temp.getInputStream());
							} else if (locator.getParent() != null) {
								// relative to the source file
								ILocator temp = locator.getParent().getChild(systemId);
								return new InputSource(temp.getInputStream());
							} else {
								// Returning null leaves resolution to the parser's default
								// behaviour.
								return null;
							}
						}
					}
				}
			});
			// Parsing from a character reader means the XML declaration's encoding is ignored.
			// Decoding is up to the locator's reader.
			InputSource source = new InputSource(locator.getReader());
			return docBuilder.parse(source);
		} catch (IOException e) {
			// Rethrown unchanged so IOExceptions are not wrapped twice by the catch-all below.
			throw e;
		} catch (SAXParseException e) {
			// Adds the position to the message, for example "... at line 3, column 15".
			throw new IOException(
					e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber(), e);
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private XMLDocumentTools() {
		super();
	}
}
