// Stand-in of the designer's generation result: it holds the model it was generated from.
package com.bowstreet.generation;

import com.bowstreet.factory.model.SourceModel;

public class GenContainer {

	private final SourceModel source;

	GenContainer(SourceModel source) {
		this.source = source;
	}

	public SourceModel getGenerationSource() {
		return source;
	}
}
