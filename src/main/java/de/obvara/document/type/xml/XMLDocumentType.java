/*
 * Creates XML documents from a locator, from an existing DOM, or empty, optionally validating them
 * against a named schema set. Schema sets are kept by name. For each requested name a
 * DocumentBuilderFactory is built once from the compiled schema and cached until a set with that
 * name is added or removed. A load takes the schema name from the args, gets or builds the factory
 * under the shared lock, makes a fresh DocumentBuilder, parses, and stores the name on the
 * resulting XMLDocument.
 */
package de.obvara.document.type.xml;

import de.obvara.document.common.CommonDocumentType;
import de.obvara.tools.dom.DOMTools;
import de.obvara.tools.dom.LoggingErrorHandler;
import de.obvara.tools.functor.ArgTools;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.TransientLocator;
import de.obvara.tools.message.IMessageBundle;
import de.obvara.tools.stream.StreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The base implementation of document types handling arbitrary xml documents.
 * 
 */
public class XMLDocumentType extends CommonDocumentType<XMLDocument, Document> implements ISchemaSetDocumentType {

	private static final Logger Log = LoggerFactory.getLogger(XMLDocumentType.class);

	/**
	 * Key under which SchemaSetInstaller looks this type up in the DocumentOutlet.
	 */
	public static final String ID = XMLDocumentType.class.getName();

	private static final IMessageBundle Msg = PACKAGE.Messages;

	/**
	 * Args key that selects the schema set. When it is absent, the empty name is used, which
	 * matches no set unless one was added under the empty name, and so gives a non-validating
	 * parser.
	 */
	public static final String ARG_SCHEMA_NAME = "schemaName";

	/**
	 * schemaSets, documentBuilderFactories and schemaFactory are only touched under lock. A
	 * SchemaFactory is not thread-safe and is shared by all loads.
	 */
	private final Map<String, SchemaSet> schemaSets;
	/**
	 * Holds one factory per schema name, including the empty name.
	 */
	private final Map<String, DocumentBuilderFactory> documentBuilderFactories;
	private final SchemaFactory schemaFactory;

	private final Object lock = new Object();

	public XMLDocumentType() {
		super();
		documentBuilderFactories = new HashMap<String, DocumentBuilderFactory>(5);
		schemaSets = new HashMap<String, SchemaSet>(5);
		schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	}

	@Override
	public void addSchemaSet(SchemaSet schemaSet) {
		synchronized (lock) {
			schemaSets.put(schemaSet.getName(), schemaSet);
			// A factory cached for this name holds the previous set's schema.
			documentBuilderFactories.remove(schemaSet.getName());
		}
	}

	/**
	 * If the given source <i>impl</i> is a {@link Document}, an
	 * {@link XMLDocument} instance will be created.
	 * 
	 */
	@Override
	protected XMLDocument basicCreateFromImpl(ILocator locator, Object impl) {
		// A missing locator is replaced by createLocator(null); documents built this way carry the
		// empty schema name.
		if (locator == null) {
			locator = createLocator(null);
		}
		if (impl instanceof Document) {
			return new XMLDocument(this, locator, (Document) impl, "");
		}
		//
		// not our business
		//
		return null;
	}

	@Override
	protected XMLDocument basicCreateFromLocator(ILocator locator, IArgs args) throws IOException {
		// The builder comes from the cached factory for the args' schema name, and that same name
		// is stored on the document so reparseFromLocator can reuse it.
		DocumentBuilder documentBuilder = getDocumentBuilder(args);
		Document w3cDocument = parseDocument(locator, documentBuilder);
		return new XMLDocument(this, locator, w3cDocument, getSchemaName(args));
	}

	@Override
	protected XMLDocument basicCreateNew(IArgs args) {
		DocumentBuilder documentBuilder;
		try {
			// Errors while compiling the schema or configuring the parser are logged, and the
			// method returns null instead of throwing.
			documentBuilder = getDocumentBuilder(args);
		} catch (IOException e) {
			String msg = "error creating a new XML document with the given arguments";
			Log.error(msg, e);
			return null;
		}
		Document w3cDocument = documentBuilder.newDocument();
		return new XMLDocument(this, new TransientLocator("new XMLDocument",
				getDefaultDefaultExtension()), w3cDocument, getSchemaName(args));
	}

	private DocumentBuilderFactory createDocumentBuilderFactory(Schema schema) {
		DocumentBuilderFactory factory = DOMTools.createSecureDocumentBuilderFactory();
		factory.setNamespaceAware(true);
		// A null schema, as given for unknown names, turns off schema validation during parsing.
		factory.setSchema(schema);
		return factory;
	}

	/**
	 * If args contain ARG_SCHEMA_NAME, a parser for that schemaset will be
	 * created.
	 */
	@Override
	public XMLDocument createFromLocator(ILocator locator, IArgs args) throws IOException {
		// If a document is already known for this locator but was parsed with a different schema
		// name, its DOM is reparsed and swapped in place before control passes to the superclass.
		// For example, a document loaded without a name and requested again with docbook is parsed
		// anew against that set.
		XMLDocument idoc = (XMLDocument) lookupDocument(locator);
		if (idoc != null) {
			String schemaName = getSchemaName(args);
			if (!idoc.getSchemaName().equals(schemaName)) {
				// the schema name provided differs from the actual
				// w3cDocument - reload from the known locator.
				//
				DocumentBuilder documentBuilder = getDocumentBuilder(args);
				Document w3cDocument = parseDocument(locator, documentBuilder);
				idoc.replaceW3cDocument(w3cDocument, schemaName);
			}
		}
		return (XMLDocument) super.createFromLocator(locator, args);
	}

	/**
	 * @return The name for the base documenttype (used i.e. for fileselect
	 *         dialogs).
	 */
	protected String getBaseName(Object impl) {
		return Msg.getString("XMLDocumentType.BaseName");
	}

	/**
	 * @return The type for the base documenttype (as a mimetype i.e. in case of
	 *         file system based documentstorage).
	 */
	protected String getBaseType(Object impl) {
		return Msg.getString("XMLDocumentType.BaseType");
	}

	protected String getDefaultDefaultExtension() {
		return "xml";
	}

	protected String getDefaultDefaultMimeType() {
		return "application/xml";
	}

	protected DocumentBuilder getDocumentBuilder(IArgs args) throws IOException {
		DocumentBuilderFactory factory = getDocumentBuilderFactory(args);
		DocumentBuilder documentBuilder;
		try {
			// Each call builds a new DocumentBuilder and only the factory is cached; parse errors
			// are reported to a LoggingErrorHandler on this class's logger.
			documentBuilder = factory.newDocumentBuilder();
			documentBuilder.setErrorHandler(new LoggingErrorHandler(Log));
			return documentBuilder;
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getLocalizedMessage(), e);
		}

	}

	private DocumentBuilderFactory getDocumentBuilderFactory(IArgs args) throws IOException {
		String schemaName = getSchemaName(args);
		// The lookup, the schema compile and the put all happen under one lock, so concurrent
		// loads of the same name build a single factory.
		synchronized (lock) {
			DocumentBuilderFactory factory = documentBuilderFactories.get(schemaName);
			if (factory == null) {
				// loadSchemata takes the same lock again, which works because Java monitors are
				// reentrant.
				Schema schema = loadSchemata(schemaName);
				factory = createDocumentBuilderFactory(schema);
				documentBuilderFactories.put(schemaName, factory);
			}
			return factory;
		}
	}

	/**
	 * @return The short label for the base documenttype (used i.e. for treetype
	 *         icons).
	 */
	public String getLabel() {
		return Msg.getString("XMLDocumentType.BaseLabel");
	}

	protected String getSchemaName(IArgs args) {
		return ArgTools.getString(args, ARG_SCHEMA_NAME, "");
	}

	@Override
	public SchemaSet getSchemaSet(String schemaSetName) {
		synchronized (lock) {
			return schemaSets.get(schemaSetName);
		}
	}

	private Schema loadSchemata(String schemaSetName) throws IOException {
		SchemaSet schemaSet = getSchemaSet(schemaSetName);
		// An unknown name, including the default empty one, gives a null schema and therefore a
		// factory that does not validate.
		if (schemaSet == null) {
			return null;
		}
		synchronized (lock) {
			try {
				// Setting the resolver and calling newSchema stay in one locked block because the
				// single factory is shared and its resolver is replaced for every set.
				schemaFactory.setResourceResolver(schemaSet);
				return schemaFactory.newSchema(schemaSet.getSources());
			} catch (SAXException e) {
				throw new IOException(e.getLocalizedMessage(), e);
			}
		}
	}

	protected Document parseDocument(ILocator locator, DocumentBuilder documentBuilder) throws IOException {
		// The stream is closed whether parsing succeeds or fails, and SAX errors become
		// IOExceptions.
		InputStream in = locator.getInputStream();
		try {
			return documentBuilder.parse(in);
		} catch (SAXException e) {
			throw new IOException(e.getLocalizedMessage(), e);
		} finally {
			StreamTools.close(in);
		}
	}

	@Override
	public void removeSchemaSet(String schemaSetName) {
		synchronized (lock) {
			// The cached factory is dropped too, so later loads with this name parse without a
			// schema.
			schemaSets.remove(schemaSetName);
			documentBuilderFactories.remove(schemaSetName);
		}
	}

}
