package com.garvabex.wef.designer.jaxb;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Thread that copies a stream, such as a process's output, line by line to a console stream.
 */
public class ReadStream extends Thread {

	private InputStream is;
	private MessageConsoleStream out;

	public ReadStream(String name, InputStream is, MessageConsoleStream out) {
		super(name);
		this.is = is;
		this.out = out;
	}

	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				out.println(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
