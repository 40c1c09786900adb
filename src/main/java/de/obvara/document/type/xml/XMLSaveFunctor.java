/*
 * Saves an XMLDocument by serializing its DOM through an identity Transformer to the locator's
 * output stream. It then points the document at that locator and reparses it from there, so the
 * DOM and the cached text match what was written.
 */
package de.obvara.document.type.xml;

import de.obvara.document.common.CommonSaveFunctor;
import de.obvara.document.model.IDocument;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorExecutionException;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.xml.TransformerTools;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * The basic implementation for a save handling arbitrary xml documents.
 * 
 */
public class XMLSaveFunctor extends CommonSaveFunctor {

	/**
	 * Wraps the target stream so that flush calls from the transformer are ignored; the one real
	 * flush happens in close, just before the wrapped stream is closed.
	 */
	private static class IgnoreFlushOutputStream extends OutputStream {
		private final OutputStream wrapped;

		public IgnoreFlushOutputStream(final OutputStream wrapped) {
			super();
			this.wrapped = wrapped;
		}

		@Override
		public void close() throws IOException {
			wrapped.flush();
			wrapped.close();
		}

		@Override
		public void flush() throws IOException {
			// deliberately do nothing here
		}

		@Override
		public void write(final byte[] b) throws IOException {
			wrapped.write(b);
		}

		@Override
		public void write(final byte[] b, final int off, final int len) throws IOException {
			wrapped.write(b, off, len);
		}

		@Override
		public void write(final int b) throws IOException {
			wrapped.write(b);
		}

	}

	protected Object basicSave(IDocument document, ILocator locator, IArgs args) throws FunctorException {
		// Without a target locator the document is saved to its own locator; with one, the locator
		// is set on the document before writing.
		if (locator == null) {
			locator = document.getLocator();
		} else {
			((XMLDocument) document).setLocator(locator);
		}

		Document xmlDocument = (Document) document.getImpl();

		// try-with-resources closes the wrapper, which flushes and closes the real stream before
		// the reparse reads the file back.
		try (OutputStream out = getOutputStream(locator)) {
			TransformerFactory transformerFactory = TransformerTools.createSecureTransformerFactory();
			Transformer xformer = transformerFactory.newTransformer();
			xformer.transform(new DOMSource(xmlDocument), new StreamResult(out));
		} catch (TransformerException | IOException e) {
			throw new FunctorExecutionException(e);
		}

		((XMLDocument) document).setLocator(locator);

		// The reparse reads from the locator just written, using the document's stored schema
		// name; failures here also become a FunctorExecutionException.
		try {
			((XMLDocument) document).reparseFromLocator();
		} catch (IOException e) {
			throw new FunctorExecutionException(e);
		}
		return document;
	}

	private OutputStream getOutputStream(ILocator locator) throws FunctorException {
		try {
			return new IgnoreFlushOutputStream(locator.getOutputStream());
		} catch (IOException e) {
			throw new FunctorExecutionException(e);
		}
	}

}
