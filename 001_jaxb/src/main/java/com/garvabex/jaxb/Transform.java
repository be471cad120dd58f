/*
 * Converts between JAXB-bound objects and XML, either as formatted text or as a parsed IXml tree.
 * One JAXBContext per target class is cached in a shared static map, and only the synchronized
 * initializer touches that map. Marshalling and unmarshalling borrow a marshaller or unmarshaller
 * from Axis2's JAXBUtils for that context and hand it back after a successful call. Failures are
 * logged and rethrown as TransformException, except in convertToIXML, which wraps them in a plain
 * RuntimeException.
 */
package com.garvabex.jaxb;

import com.bowstreet.util.IXml;
import com.bowstreet.util.XmlUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.axis2.jaxws.message.databinding.JAXBUtils;
import org.apache.log4j.Logger;

public class Transform {
	
	private static final Logger logger = Logger.getLogger(Transform.class);
	/**
	 * Keyed by the target Class and read or written only inside the synchronized initJaxbContext.
	 */
	private static HashMap contexts = new HashMap();

	/**
	 * Returns the cached context when one exists; otherwise it builds one, stores it and returns
	 * it, with synchronization keeping concurrent callers off the shared HashMap.
	 */
	private static synchronized JAXBContext initJaxbContext(Class targetClass) {
		JAXBContext context = null;
		
		if(contexts.get(targetClass) != null){
			return (JAXBContext)contexts.get(targetClass);
		}
		
		try {
			context = JAXBContext.newInstance(targetClass);
			contexts.put(targetClass, context);
		} catch (Exception e) {
			logger.error("Transform: Error in initjaxbContext(): Error Message: "
					+ e.getMessage());
			throw new TransformException(
					"Transform: Error Occured in initjaxbContext()", e);
		}
		
		
		
		return context;
	}

	public static String convertToXML(Object outputData, Class targetClass) {

		// Overwritten on success, and every failure throws, so this text is never returned.
		String xml = "Data Unavailable";
		JAXBContext jaxbContext;
		Marshaller marshaller;
		
		try {
			jaxbContext = initJaxbContext(targetClass);
			marshaller = JAXBUtils.getJAXBMarshaller( jaxbContext );
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
						
			StringWriter st = new StringWriter();
			marshaller.marshal(outputData, st);
			xml = st.toString();
			
			// Hands the marshaller back to JAXBUtils for reuse with this context.
			JAXBUtils.releaseJAXBMarshaller(jaxbContext, marshaller);

		} catch (Exception e) {
			logger
					.error("Transform: Error Occured in Transform.convertToXML(): Error is:  "
							+ e.getMessage());
			throw new TransformException(
					"Transform: Error Occured in convertToXML()", e);
		}

		return xml;

	}
	
	/**
	 * Marshals through convertToXML, then parses the indented text into an IXml tree.
	 */
	public static IXml convertToIXML(Object outputData, Class targetClass) {

		try{
		String xml = convertToXML(outputData,targetClass);
		
		return XmlUtil.parseXml(xml);}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	
	public static Object convertToObject(IXml xml, Class targetClass) {
		JAXBContext jaxbContext;
		Unmarshaller unmarshaller;
		try {
			jaxbContext = initJaxbContext(targetClass);
			unmarshaller = JAXBUtils.getJAXBUnmarshaller( jaxbContext );
			// The IXml is turned back into text, which the unmarshaller reads as characters.
			StringReader reader = new StringReader(xml.toString());
			Object o = unmarshaller.unmarshal(reader);
			// Hands the unmarshaller back to JAXBUtils once reading succeeds.
			JAXBUtils.releaseJAXBUnmarshaller(jaxbContext, unmarshaller);
			return o;
		} catch (Exception e) {
			logger
					.error("Transform: Error Occured in Transform.convertToXML(): Error is:  "
							+ e.getMessage());
			throw new TransformException(
					"Transform: Error Occured in convertToObject()", e);
			
		}

	}

}
