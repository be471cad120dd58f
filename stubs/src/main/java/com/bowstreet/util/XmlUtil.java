// Stand-in of the designer's XmlUtil: parses the text with the JDK's DOM parser.
package com.bowstreet.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlUtil {

	public static IXml parseXml(String text) throws Exception {
		final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(text)));
		return new IXml() {
			public String toString() {
				try {
					StringWriter writer = new StringWriter();
					TransformerFactory.newInstance().newTransformer()
							.transform(new DOMSource(document), new StreamResult(writer));
					return writer.toString();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
