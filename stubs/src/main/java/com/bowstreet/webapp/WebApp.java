// Stand-in of the designer's web app: only its schemas.
package com.bowstreet.webapp;

import java.util.Iterator;
import java.util.List;

public class WebApp {

	private final List<Schema> schemas;

	public WebApp(List<Schema> schemas) {
		this.schemas = schemas;
	}

	public Iterator getSchemas() {
		return schemas.iterator();
	}
}
