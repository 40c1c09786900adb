package de.obvara.document.type.xml;

/**
 * Interface for DocumentTypes that support multiple schema sets. This
 * convenience interface allows callers to dynamically add and remove new schema
 * sets.
 * 
 */
public interface ISchemaSetDocumentType {

	/**
	 * Add the schema set <i>schemaSet</i> to the type.
	 * 
	 * @param schemaSet
	 */
	void addSchemaSet(SchemaSet schemaSet);

	/**
	 * Return the set named <i>schemaSetName</i>.
	 * 
	 * @param schemaSetName
	 * 
	 * @return Return the set named <i>schemaSetName</i> or null if no such
	 *         schema set exists.
	 */
	SchemaSet getSchemaSet(String schemaSetName);

	/**
	 * Remove the schema set named <i>schemaSetName</i> from the type.
	 * 
	 * @param schemaSetName
	 */
	void removeSchemaSet(String schemaSetName);

}
