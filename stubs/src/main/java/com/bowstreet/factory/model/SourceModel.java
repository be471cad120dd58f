// Stand-in of the designer's model: the parsed model file.
package com.bowstreet.factory.model;

import org.w3c.dom.Document;

public class SourceModel {

	public final Document document;

	public SourceModel(Document document) {
		this.document = document;
	}
}
