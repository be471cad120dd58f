/*
 * Drives the GenJaxb popup action and SchemaDialog, and needs a workspace and a UI thread. The
 * first test builds a project holding a model with two schemas, points the model loader at that
 * folder, selects the model and runs the action. It then pumps events until the console reports
 * the write, and checks that the jar holds one class per schema. The other tests check the model
 * name taken from a path outside WEB-INF, and the dialog's title and text.
 */
package com.garvabex.wef.designer.jaxb.popup.actions;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.jar.JarFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.junit.Test;

public class GenJaxbTest {

	/**
	 * Two Schema elements, each with XSD in CDATA that declares one element with a string id
	 * attribute whose default is a non-ASCII character.
	 */
	private static final String MODEL = "<Model>" + schema("customers", "customer") + schema("invoices", "invoice") + "</Model>";

	private static String schema(String name, String element) {
		return "<Schema name=\"" + name + "\"><![CDATA[<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"" + element + "\"><xs:complexType><xs:attribute name=\"id\" type=\"xs:string\" default=\"\u00e9\"/>"
				+ "</xs:complexType></xs:element></xs:schema>]]></Schema>";
	}

	/**
	 * Creating a project that already exists fails, so each test passes its own project name.
	 */
	private IProject project(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		return project;
	}

	private IFolder folder(IProject project, String path) throws Exception {
		IFolder folder = project.getFolder(path);
		folder.create(true, true, null);
		return folder;
	}

	@Test
	public void generatesJarOfModelSchemas() throws Exception {
		IProject project = project("demo");
		// Folders are created parent first, because creating a folder needs its parent to exist.
		IFolder webContent = folder(project, "WebContent");
		IFolder webInf = folder(project, "WebContent/WEB-INF");
		IFolder models = folder(project, "WebContent/WEB-INF/models");
		IFile model = models.getFile("sample.model");
		// The model is written as UTF-8 so that the accented schema default survives parsing.
		model.create(new ByteArrayInputStream(MODEL.getBytes("UTF-8")), true, null);
		// The model loader reads the file named by this property plus the model name plus .model,
		// so the name sample resolves to this file.
		System.setProperty("bowstreet.models", models.getLocation().toOSString());

		GenJaxb action = new GenJaxb();
		// The selection is a tree path from the project down to the file, the form a navigator
		// selection takes.
		action.selectionChanged(null, new TreeSelection(new TreePath(new Object[] { project, webContent, webInf, models, model })));
		// A model under WEB-INF/models is named by its file name without the folder or the .model
		// ending.
		assertEquals("sample", action.modelName);
		action.run(null);

		// The action's output console is found by its title.
		MessageConsole console = null;
		for (IConsole c : ConsolePlugin.getDefault().getConsoleManager().getConsoles())
			if (c.getName().equals("Generate JAXB Code"))
				console = (MessageConsole) c;
		Display display = Display.getCurrent();
		// The loop below waits at most one minute for the console to contain Wrote, dispatching UI
		// events meanwhile.
		long end = System.currentTimeMillis() + 60000;
		while (!console.getDocument().get().contains("Wrote") && System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				Thread.sleep(50);
		String text = console.getDocument().get();
		assertTrue(text, text.contains("Found schema: customers") && text.contains("Found schema: invoices") && text.contains("Wrote"));
		// Expects the jar under WEB-INF/work/lib, named after the model, with one class per schema
		// element in package com.garvabex.sample, the element name capitalized.
		try (JarFile jar = new JarFile(new File(project.getLocation().toFile(), "WebContent/WEB-INF/work/lib/sample.jar"))) {
			assertNotNull(jar.getEntry("com/garvabex/sample/Customer.class"));
			assertNotNull(jar.getEntry("com/garvabex/sample/Invoice.class"));
		}
	}

	@Test
	public void modelNameOutsideWebInfStartsAtThirdSegment() throws Exception {
		IProject project = project("other");
		IFolder src = folder(project, "src");
		IFolder a = folder(project, "src/a");
		GenJaxb action = new GenJaxb();
		// The path is other, src, a, b.model.
		action.selectionChanged(null, new TreeSelection(new TreePath(new Object[] { project, src, a, a.getFile("b.model") })));
		// Outside WEB-INF the name starts at the third segment and drops .model, so this path
		// gives a/b.
		assertEquals("a/b", action.modelName);
	}

	@Test
	public void schemaDialogAppendsToItsText() {
		SchemaDialog dialog = new SchemaDialog(new Shell());
		// With blocking off, open returns at once and the test can act on the open dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		dialog.appendText(" and more");
		Shell shell = dialog.getShell();
		assertEquals("Generating JAXB Code for Model", shell.getText());
		// The shell's first child is a composite whose first child is the dialog area, and the
		// area's first control is the text field.
		Composite area = (Composite) ((Composite) shell.getChildren()[0]).getChildren()[0];
		// The dialog's initial text is followed directly by the appended words, with no separator
		// added.
		assertEquals("hehghelo lasljasdlkjasd lkjasldjk aslkdj aslj saljc118\n akshjaskdjkjhkjh and more",
				((Text) area.getChildren()[0]).getText());
		dialog.close();
	}
}
