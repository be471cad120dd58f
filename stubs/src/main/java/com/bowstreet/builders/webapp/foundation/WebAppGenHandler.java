// Stand-in of the designer's web app builder: each <Schema name="..."> element of the model is
// one schema, its text the XSD source.
package com.bowstreet.builders.webapp.foundation;

import com.bowstreet.generation.GenContainer;
import com.bowstreet.webapp.Schema;
import com.bowstreet.webapp.WebApp;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebAppGenHandler {

	public static WebApp getWebAppFromGenContainer(GenContainer container) {
		NodeList nodes = container.getGenerationSource().document.getElementsByTagName("Schema");
		List<Schema> schemas = new ArrayList<Schema>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			schemas.add(new Schema(e.getAttribute("name"), e.getTextContent().trim()));
		}
		return new WebApp(schemas);
	}
}
