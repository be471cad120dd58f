// Stand-in of the designer's model loader: reads <bowstreet.models>/<name>.model as XML.
package com.bowstreet.factory.model.implementation;

import com.bowstreet.factory.model.SourceModel;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class FileModelManager {

	public SourceModel loadInternal(String name) {
		File file = new File(System.getProperty("bowstreet.models"), name + ".model");
		try {
			return new SourceModel(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
		} catch (Exception e) {
			throw new RuntimeException("Cannot load model " + file, e);
		}
	}
}
