// Stand-in of the designer's IXml: toString() gives the XML text.
package com.bowstreet.util;

public interface IXml {
}
