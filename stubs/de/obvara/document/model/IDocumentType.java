// Stand-in for the framework's document type.
package de.obvara.document.model;

public interface IDocumentType {
}
