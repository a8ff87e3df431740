/*
 * Contract for indexers that add documents, update them from object lists, and remove them.
 */
package com.garriro.pharos.index;

import java.util.List;

public interface IIndexable {
	public void addDocuments();

	public void updateDocuments(final List<?> objects);

	public void removeDocuments();
}
