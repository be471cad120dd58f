// Stand-in of the designer's generator: generating a model only keeps the model.
package com.bowstreet.generation;

import com.bowstreet.factory.model.SourceModel;

public class GenerationManager {

	public static GenContainer generate(SourceModel model, Object profile, boolean full) {
		return new GenContainer(model);
	}
}
