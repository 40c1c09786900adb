package de.obvara.document.type.xml;

import de.obvara.claptz.impl.Extension;
import de.obvara.claptz.impl.ExtensionPointHandlerAdapter;
import de.obvara.document.model.DocumentOutlet;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.infoset.DOMElement;
import de.obvara.tools.infoset.IElement;
import de.obvara.tools.locator.FileLocator;

import java.io.File;

/**
 * The example host: registers the XML document type, installs the extensions of a descriptor file,
 * then loads a document and, given a copy path, saves it there.
 * 
 */
public class XMLExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: XMLExample descriptor.xml document.xml [schemaName] [copy.xml]");
			return;
		}
		XMLDocumentType type = new XMLDocumentType();
		DocumentOutlet.get().registerDocumentType(XMLDocumentType.ID, type);
		installExtensions(new File(args[0]));

		IArgs loadArgs = Args.create();
		if (args.length > 2) {
			loadArgs.put(XMLDocumentType.ARG_SCHEMA_NAME, args[2]);
		}
		XMLDocument document = type.createFromLocator(new FileLocator(new File(args[1])), loadArgs);
		System.out.println("root element: " + document.getW3CDocument().getDocumentElement().getTagName());
		System.out.println("schema name: '" + document.getSchemaName() + "'");
		if (args.length > 3) {
			new XMLSaveFunctor().save(document, new FileLocator(new File(args[3])), Args.create());
			System.out.println("saved to " + args[3]);
		}
	}

	/**
	 * Installs each &lt;extension point="..."&gt; of <i>descriptor</i> through the installer class
	 * that the point names.
	 */
	static void installExtensions(File descriptor) throws Exception {
		IElement root = new DOMElement(
				XMLDocumentTools.createW3cDocument(new FileLocator(descriptor)).getDocumentElement());
		for (IElement element : root.getChildren()) {
			Extension extension = new Extension(element);
			Class<?> installer = Class.forName(extension.getPoint());
			((ExtensionPointHandlerAdapter) installer.getDeclaredConstructor().newInstance()).install(extension);
		}
	}
}
