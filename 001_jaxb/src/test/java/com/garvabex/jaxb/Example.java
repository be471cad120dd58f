/*
 * Builds an order with three items and sends it through Transform: it is printed as XML text,
 * converted to an IXml and printed, then read back into an Order whose customer and items are
 * printed.
 */
package com.garvabex.jaxb;

import com.bowstreet.util.IXml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Example: an order holding several items becomes XML text, then an IXml, then an order again.
 */
public class Example {

	@XmlRootElement
	public static class Order {
		public String customer;
		/**
		 * Each list entry is written as its own item element, with no wrapper element around the
		 * list.
		 */
		@XmlElement(name = "item")
		public List<String> items = new ArrayList<String>();
	}

	public static void main(String[] args) {
		Order order = new Order();
		order.customer = "Ada";
		order.items.add("pen");
		order.items.add("ink");
		order.items.add("paper");

		System.out.println(Transform.convertToXML(order, Order.class));
		IXml ixml = Transform.convertToIXML(order, Order.class);
		System.out.println(ixml);
		Order back = (Order) Transform.convertToObject(ixml, Order.class);
		System.out.println(back.customer + " ordered " + back.items);
	}
}
