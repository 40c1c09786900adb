/*
 * Each test gets a fresh XMLDocumentType, registers it and installs the sample descriptor, then
 * loads sample or temporary documents with or without a schema-name argument. The tests check four
 * things. The named set validates a document and fills schema defaults. Loading the same locator
 * under another name reparses the kept document in place. Adding a set under an existing name
 * replaces it, and removing it stops validation. The installer skips sets without a readable path
 * and names an unnamed set after its folder. A last test runs the example host on an invalid order
 * and reads the logged errors from System.err.
 */
package de.obvara.document.type.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.obvara.document.model.DocumentOutlet;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.FileLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SchemaSetTest {

	private static final String SAMPLE = "src/test/resources/sample/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance per method, so every test starts with a type that keeps no
	 * documents and no sets added by an earlier test.
	 */
	private final XMLDocumentType type = new XMLDocumentType();

	@Before
	public void installSample() throws Exception {
		// Registration comes before installing the descriptor because the sets the installer reads
		// end up on this registered instance, as test 180 checks through type.getSchemaSet.
		// Registering again replaces the previous test's type in the shared singleton registry.
		DocumentOutlet.get().registerDocumentType(XMLDocumentType.ID, type);
		XMLExample.installExtensions(new File(SAMPLE + "descriptor.xml"));
	}

	/**
	 * Args with only the schema name; loads that pass Args.create() instead get no schema, as test
	 * 152 shows.
	 */
	private static IArgs schemaName(String name) {
		IArgs args = Args.create();
		args.put(XMLDocumentType.ARG_SCHEMA_NAME, name);
		return args;
	}

	private Element load(File file, IArgs args) throws Exception {
		return type.createFromLocator(new FileLocator(file), args).getW3CDocument().getDocumentElement();
	}

	/**
	 * The copy has a locator of its own, so loading it is not answered by a document the type
	 * already keeps for the sample file. Files.copy fails if the target exists, so each test calls
	 * this at most once.
	 */
	private File copyOrder() throws Exception {
		return Files.copy(Path.of(SAMPLE + "order.xml"), tmp.getRoot().toPath().resolve("order.xml")).toFile();
	}

	@Test
	public void installedSetValidatesDocumentsThatNameIt() throws Exception {
		Element order = load(new File(SAMPLE + "order.xml"), schemaName("order"));
		// The plain load in test 152 has no currency attribute, so "EUR" here can only come from
		// the schema's default.
		assertEquals("EUR", order.getAttribute("currency"));
		// the item's type comes from the schema that the root includes
		assertEquals("piece", ((Element) order.getElementsByTagName("item").item(0)).getAttribute("unit"));
	}

	@Test
	public void loadWithAnotherSchemaNameReparsesInPlace() throws Exception {
		FileLocator locator = new FileLocator(copyOrder());
		XMLDocument doc = type.createFromLocator(locator, Args.create());
		Document plain = doc.getW3CDocument();
		assertFalse(plain.getDocumentElement().hasAttribute("currency"));

		// Same locator, other schema name: the kept document object comes back, but its DOM is
		// rebuilt, hence the assertNotSame on the next line.
		assertSame(doc, type.createFromLocator(locator, schemaName("order")));
		assertNotSame(plain, doc.getW3CDocument());
		assertEquals("order", doc.getSchemaName());
		assertEquals("EUR", doc.getW3CDocument().getDocumentElement().getAttribute("currency"));
	}

	@Test
	public void removedOrReplacedSetNoLongerValidates() throws Exception {
		load(new File(SAMPLE + "order.xml"), schemaName("order"));
		// A one-file schema whose order element skips all children unvalidated and defaults
		// currency to USD.
		File usd = Files.writeString(tmp.getRoot().toPath().resolve("usd.xsd"),
				"<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='order'><xs:complexType>"
						+ "<xs:sequence><xs:any processContents='skip' maxOccurs='unbounded'/></xs:sequence>"
						+ "<xs:attribute name='currency' default='USD'/></xs:complexType></xs:element></xs:schema>")
				.toFile();
		// A set with a file path and no root uses just that file as its source, and it takes the
		// place of the sample's "order" set.
		type.addSchemaSet(new SchemaSet("order", usd, null));
		assertEquals("USD", load(copyOrder(), schemaName("order")).getAttribute("currency"));

		type.removeSchemaSet("order");
		// Once the name is removed, nothing supplies the default, so even the bad sample loads
		// with no currency.
		assertFalse(load(new File(SAMPLE + "bad-order.xml"), schemaName("order")).hasAttribute("currency"));
	}

	@Test
	public void installerSkipsSetsWithoutAReadablePathAndNamesSetsAfterTheirFolder() throws Exception {
		// The descriptor lists a set with no path, a set whose path does not exist, and a set with
		// only a path to this empty folder. Only the last is installed, under the folder's name
		// "invoice".
		File invoice = tmp.newFolder("invoice");
		File descriptor = Files.writeString(tmp.getRoot().toPath().resolve("descriptor.xml"),
				"<plugin><extension point='de.obvara.document.type.xml.SchemaSetInstaller'>"
						+ "<schemaset name='nopath'/><schemaset name='missing' path='" + invoice + "/missing'/>"
						+ "<schemaset path='" + invoice + "'/></extension></plugin>")
				.toFile();
		XMLExample.installExtensions(descriptor);
		assertNull(type.getSchemaSet("nopath"));
		assertNull(type.getSchemaSet("missing"));
		assertNotNull(type.getSchemaSet("invoice"));
	}

	@Test
	public void exampleShowsValidationErrors() throws Exception {
		// The logger's output is caught by swapping System.err. The finally block restores the
		// stream, so a failing run leaves later tests writing to the real console.
		PrintStream err = System.err;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setErr(new PrintStream(console, true));
		try {
			XMLExample.main(new String[] { SAMPLE + "descriptor.xml", SAMPLE + "bad-order.xml", "order" });
		} finally {
			System.setErr(err);
		}
		// Schema validation messages from the JDK's parser begin with "cvc-", so this shows a
		// validation error, not a parse failure, was logged by XMLDocumentType.
		assertTrue(console.toString().contains("ERROR de.obvara.document.type.xml.XMLDocumentType - cvc-"));
	}
}
