// Stand-in for the framework's text document.
package de.obvara.document.type.text;

import de.obvara.document.model.IDocument;

public interface ITextDocument<T> extends IDocument {
}
