/*
 * Tests Transform on an Order with an accented customer name and two items. It covers the exact
 * XML text layout, a round trip through IXml, and the exceptions for an object that is not an
 * Order and for XML whose root is not an order element.
 */
package com.garvabex.jaxb;

import static org.junit.Assert.*;

import com.bowstreet.util.IXml;
import com.bowstreet.util.XmlUtil;
import com.garvabex.jaxb.Example.Order;

import java.util.Arrays;

import org.junit.Test;

public class TransformTest {

	private Order order() {
		Order order = new Order();
		order.customer = "Ad\u00e8le";
		order.items.addAll(Arrays.asList("pen", "ink"));
		return order;
	}

	@Test
	public void convertsToFormattedXml() {
		String xml = Transform.convertToXML(order(), Order.class);
		// The expected text has four-space indents and newline breaks, and the accented name is
		// kept as written rather than escaped.
		assertTrue(xml, xml.contains("<order>\n    <customer>Ad\u00e8le</customer>\n    <item>pen</item>\n    <item>ink</item>\n</order>"));
	}

	@Test
	public void convertsToIXmlAndBack() {
		IXml ixml = Transform.convertToIXML(order(), Order.class);
		assertTrue(ixml.toString().contains("<item>ink</item>"));
		Order back = (Order) Transform.convertToObject(ixml, Order.class);
		assertEquals("Ad\u00e8le", back.customer);
		assertEquals(Arrays.asList("pen", "ink"), back.items);
	}

	@Test
	public void objectThatCannotBeMarshalledFails() {
		try {
			Transform.convertToXML("not an order", Order.class);
			fail();
		} catch (TransformException e) {
			assertNotNull(e.getCause());
		}
		try {
			Transform.convertToIXML("not an order", Order.class);
			fail();
		} catch (RuntimeException e) {
			assertEquals(RuntimeException.class, e.getClass());
			assertTrue(e.getCause() instanceof TransformException);
		}
	}

	@Test(expected = TransformException.class)
	public void xmlOfAnotherElementFails() throws Exception {
		Transform.convertToObject(XmlUtil.parseXml("<invoice/>"), Order.class);
	}
}
