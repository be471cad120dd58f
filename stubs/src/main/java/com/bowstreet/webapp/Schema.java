// Stand-in of the designer's schema: a name and its XSD source.
package com.bowstreet.webapp;

public class Schema {

	private final String name;
	private final String source;

	public Schema(String name, String source) {
		this.name = name;
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public Schema getSchema() {
		return this;
	}

	public String getSchemaSource() {
		return source;
	}
}
