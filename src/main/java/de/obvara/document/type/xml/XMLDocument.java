/*
 * Wraps a DOM Document together with the schema set name it was parsed with. The DOM serves as the
 * implementation object, and a Text of the raw contents is built lazily from the locator.
 * reparseFromLocator reloads the DOM through the owning XMLDocumentType using the stored name,
 * then calls triggerChangedAll.
 */
package de.obvara.document.type.xml;

import de.obvara.document.common.CommonDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.document.type.text.ITextDocument;
import de.obvara.document.type.text.Text;
import de.obvara.tools.exception.TunnelingException;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;

import java.io.IOException;

import org.w3c.dom.Document;

public class XMLDocument extends CommonDocument<Document> implements ITextDocument<Document> {

	private String schemaName;

	private Document w3cDocument;

	private Text text;

	protected XMLDocument(IDocumentType type, ILocator locator, Document w3cDocument, String schemaName) {
		super(type, locator, null);
		this.w3cDocument = w3cDocument;
		this.schemaName = schemaName;
	}

	@Override
	public Document getImpl() {
		return getW3CDocument();
	}

	public String getSchemaName() {
		return schemaName;
	}

	public Text getText() {
		// The Text is read from the locator on the first call and then cached; an IOException is
		// rethrown unchecked as a TunnelingException.
		if (text == null) {
			try {
				text = Text.createFromLocator(getLocator());
			} catch (IOException e) {
				throw new TunnelingException(e);
			}
		}
		return text;
	}

	public Document getW3CDocument() {
		return w3cDocument;
	}

	public void reparseFromLocator() throws IOException {
		IArgs args = Args.create();
		args.put(XMLDocumentType.ARG_SCHEMA_NAME, schemaName);
		// Parses into a temporary document and keeps only its DOM, so this instance stays the one
		// in use; the cached text is dropped because the stored content may have changed.
		XMLDocument tmp = ((XMLDocumentType) getType()).basicCreateFromLocator(getLocator(), args);
		// text may be dirty
		text = null;
		w3cDocument = tmp.w3cDocument;
		triggerChangedAll();
	}

	protected void replaceW3cDocument(Document w3cDocument, String schemaName) {
		this.w3cDocument = w3cDocument;
		this.schemaName = schemaName;
	}

	@Override
	public void setLocator(ILocator locator) {
		super.setLocator(locator);
	}

}
