/*
 * Unchecked exception that carries a message and its underlying cause.
 */
package com.garvabex.jaxb;

public class TransformException extends RuntimeException { 
	
	
	static final long serialVersionUID = 1L;

	public TransformException(String message, Exception e)
	{
		super(message,e);
	}

}
