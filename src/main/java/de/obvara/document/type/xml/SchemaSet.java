package de.obvara.document.type.xml;

import java.io.File;
import java.util.Arrays;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * A named set of W3C XML schemas: a folder of schemas or one schema file.
 * <p>
 * Its sources are the root schema if one is named, else the schema file or every ".xsd" file of the
 * folder. As resolver it finds includes and imports by their file name in the set's folder.
 * 
 */
public class SchemaSet implements LSResourceResolver {

	private final String name;

	private final File path;

	private final String root;

	/**
	 * @param root
	 *            The file name of the root schema in the set's folder, or null.
	 */
	public SchemaSet(String name, File path, String root) {
		super();
		this.name = name;
		this.path = path.getAbsoluteFile();
		this.root = root;
	}

	private File getFolder() {
		return path.isDirectory() ? path : path.getParentFile();
	}

	public String getName() {
		return name;
	}

	public Source[] getSources() {
		if (root != null) {
			return new Source[] { new StreamSource(new File(getFolder(), root)) };
		}
		if (path.isFile()) {
			return new Source[] { new StreamSource(path) };
		}
		File[] files = path.listFiles((dir, fileName) -> fileName.endsWith(".xsd"));
		Arrays.sort(files);
		return Arrays.stream(files).map(StreamSource::new).toArray(Source[]::new);
	}

	/**
	 * A reference that names no file in the set's folder is left to the factory's own resolution.
	 */
	@Override
	public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId,
			String baseURI) {
		if (systemId == null) {
			return null;
		}
		File file = new File(getFolder(), systemId.substring(systemId.lastIndexOf('/') + 1));
		if (!file.isFile()) {
			return null;
		}
		try {
			DOMImplementationLS domImpl = (DOMImplementationLS) DOMImplementationRegistry.newInstance()
					.getDOMImplementation("LS");
			LSInput input = domImpl.createLSInput();
			input.setSystemId(file.toURI().toString());
			return input;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

}
