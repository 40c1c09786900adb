/*
 * Tests the XML document type's lifecycle through its public create and save calls. Kept documents
 * are found again by an equal locator. A new document is saved to its own locator and reparsed.
 * Only a DOM can be wrapped. Saving to another file moves the document there and notifies its
 * listeners. The type's label comes from the message bundle.
 */
package de.obvara.document.type.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.obvara.tools.functor.Args;
import de.obvara.tools.locator.FileLocator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class XMLDocumentTypeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final XMLDocumentType type = new XMLDocumentType();

	private FileLocator write(String name, String content) throws Exception {
		return new FileLocator(Files.writeString(tmp.getRoot().toPath().resolve(name), content).toFile());
	}

	@Test
	public void loadsAFileOnce() throws Exception {
		XMLDocument doc = type.createFromLocator(write("a.xml", "<a><b/></a>"), Args.create());
		assertEquals("b", doc.getW3CDocument().getDocumentElement().getFirstChild().getNodeName());
		// A separately built File for the same path gives an equal FileLocator, so the kept
		// document is returned instead of a second parse.
		assertSame(doc, type.createFromLocator(new FileLocator(new File(tmp.getRoot(), "a.xml")), Args.create()));
	}

	@Test
	public void newDocumentSavedToItsOwnLocatorReadsBack() throws Exception {
		XMLDocument doc = (XMLDocument) type.createNew(Args.create());
		Document dom = doc.getW3CDocument();
		dom.appendChild(dom.createElement("list")).appendChild(dom.createElement("entry"));
		// A null target saves to the document's own locator. The new DOM on the next line shows
		// that the saved content was parsed back, and the entry element proves it survived.
		new XMLSaveFunctor().save(doc, null, Args.create());
		assertNotSame(dom, doc.getW3CDocument());
		assertEquals("entry", doc.getW3CDocument().getDocumentElement().getFirstChild().getNodeName());
	}

	@Test
	public void wrapsOnlyADom() throws Exception {
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The wrapped DOM is kept as the implementation as is, and with no schema the schema name
		// is the empty string, not null.
		XMLDocument doc = (XMLDocument) type.createFromImpl(null, dom);
		assertSame(dom, doc.getImpl());
		assertEquals("", doc.getSchemaName());
		// Any implementation other than a DOM yields null, and nothing is kept.
		assertNull(type.createFromImpl(null, "<a/>"));
	}

	@Test
	public void saveToAnotherFileMovesTheDocumentThere() throws Exception {
		XMLDocument doc = type.createFromLocator(write("a.xml", "<a/>"), Args.create());
		// The text is read before the change, so the check after saving shows the save refreshed
		// it instead of keeping this earlier text.
		doc.getText();
		doc.getW3CDocument().getDocumentElement().setAttribute("saved", "yes");
		List<Document> heard = new ArrayList<Document>();
		// The listener records the DOM current when it is called. The final check expects exactly
		// one call, made after the save had replaced the DOM.
		doc.addChangeListener(changed -> heard.add(doc.getW3CDocument()));
		FileLocator copy = new FileLocator(new File(tmp.getRoot(), "copy.xml"));

		new XMLSaveFunctor().save(doc, copy, Args.create());

		assertTrue(Files.readString(tmp.getRoot().toPath().resolve("copy.xml")).contains("<a saved=\"yes\"/>"));
		// After the save the document answers to the copy's locator.
		assertEquals(copy, doc.getLocator());
		assertEquals("yes", doc.getW3CDocument().getDocumentElement().getAttribute("saved"));
		assertTrue(doc.getText().toString().contains("<a saved=\"yes\"/>"));
		assertEquals(List.of(doc.getW3CDocument()), heard);
	}

	@Test
	public void labelComesFromTheBundle() {
		// The label is looked up in the package's messages bundle.
		assertEquals("XML", type.getLabel());
	}
}
