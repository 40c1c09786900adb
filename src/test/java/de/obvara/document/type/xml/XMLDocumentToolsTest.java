/*
 * Tests how XMLDocumentTools builds a DOM from a locator. They check that a public id is resolved
 * through an entity installed from a descriptor and that a relative DTD path resolves beside the
 * document, or against a base locator when one is given. They also check that the entity installer
 * drops entries whose path is missing or not a file, and that a malformed document's error names
 * its line and column.
 */
package de.obvara.document.type.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.obvara.tools.locator.FileLocator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDocumentToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates parent folders so names such as "doc/note.xml" work.
	 */
	private File write(String name, String content) throws IOException {
		Path path = tmp.getRoot().toPath().resolve(name);
		Files.createDirectories(path.getParent());
		return Files.writeString(path, content).toFile();
	}

	/**
	 * The root's text content includes the expanded entities, so it shows which DTD was read; a
	 * null base picks the one-argument overload.
	 */
	private static String text(File file, File base) throws IOException {
		FileLocator locator = new FileLocator(file);
		return (base == null ? XMLDocumentTools.createW3cDocument(locator)
				: XMLDocumentTools.createW3cDocument(locator, new FileLocator(base))).getDocumentElement()
						.getTextContent();
	}

	@Test
	public void installedEntityResolvesItsPublicId() throws Exception {
		XMLExample.installExtensions(new File("src/test/resources/sample/descriptor.xml"));
		assertEquals("Hello from the registered DTD", text(new File("src/test/resources/sample/note.xml"), null));
	}

	@Test
	public void relativeSystemIdResolvesBesideTheDocumentOrAgainstTheBase() throws Exception {
		// Both folders hold a local.dtd defining the same entity with different text. For example,
		// "beside" means the document's folder was read, and "base" means the base locator's
		// folder was read.
		File doc = write("doc/note.xml", "<!DOCTYPE note SYSTEM 'local.dtd'><note>&word;</note>");
		write("doc/local.dtd", "<!ENTITY word 'beside'>");
		write("base/local.dtd", "<!ENTITY word 'base'>");
		assertEquals("beside", text(doc, null));
		assertEquals("base", text(doc, new File(tmp.getRoot(), "base")));
	}

	@Test
	public void installerSkipsEntitiesWithoutAFile() throws Exception {
		XMLExample.installExtensions(write("descriptor.xml",
				"<plugin><extension point='de.obvara.document.type.xml.EntityInstaller'>"
						+ "<entity publicId='-//Test//No Path//EN'/>"
						+ "<entity publicId='-//Test//Folder//EN' path='" + tmp.getRoot() + "'/></extension></plugin>"));
		assertNull(XMLEnvironment.get().lookupEntity("-//Test//No Path//EN"));
		assertNull(XMLEnvironment.get().lookupEntity("-//Test//Folder//EN"));
	}

	@Test
	public void malformedDocumentNamesThePosition() throws Exception {
		File bad = write("bad.xml", "<a>\n<b></a>");
		IOException e = assertThrows(IOException.class, () -> XMLDocumentTools.createW3cDocument(new FileLocator(bad)));
		assertTrue(e.getMessage(), e.getMessage().matches(".* at line 2, column \\d+"));
	}
}
