/*
 * Generates JAXB code for a model file selected in an Eclipse tree view. selectionChanged turns
 * the selected tree path into a model name and a project path. run then regenerates that model and
 * writes each of its schemas as an .xsd file under a work folder in the workspace metadata. It
 * then launches a platform script that writes its output into the project's WEB-INF/work/lib
 * folder. The fields are shared across calls: run relies on selectionChanged having set modelName
 * and projectPath, and writeSchemaToFile prints to the out stream that run opens.
 */
package com.garvabex.wef.designer.jaxb.popup.actions;

import com.bowstreet.builders.webapp.foundation.WebAppGenHandler;
import com.bowstreet.factory.model.SourceModel;
import com.bowstreet.factory.model.implementation.FileModelManager;
import com.bowstreet.generation.GenContainer;
import com.bowstreet.generation.GenerationManager;
import com.bowstreet.webapp.Schema;
import com.bowstreet.webapp.WebApp;
import com.garvabex.wef.designer.jaxb.ReadStream;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.osgi.framework.Bundle;

public class GenJaxb implements IObjectActionDelegate {

	private Shell shell;
	/**
	 * Model path without the .model text, segments joined by "/". run replaces it with its last
	 * segment before starting the script.
	 */
	protected String modelName; 
	private String workspacePath;
	private String projectPath;
	private MessageConsole myConsole;
	/**
	 * Relative to the workspace root. It holds the xsd subfolder and is the script's working
	 * directory.
	 */
	private static String SOURCE_WORK_PATH="/.metadata/.plugins/com.garvabex.wef.designer.jaxb";
	protected List<String> actionTraceInFlight;
    protected String script = "genjaxb.bat";
	/**
	 * Stays null until initialize succeeds, so run also uses it as the "already initialized" test.
	 * The script name is appended to it directly, so it is used as a folder prefix.
	 */
	protected String eclipsePluginPath;	
	protected IProgressMonitor monitor;
	protected SchemaDialog schemaDialog;
	private MessageConsoleStream out;
	private MessageConsoleStream err;

	public GenJaxb() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		shell = targetPart.getSite().getShell();
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// If initialize fails, the path stays null and the next run tries again.
		if (eclipsePluginPath==null)
        {
			initialize();
        }
		// Consoles are looked up by name, so repeated runs reuse the same two consoles and clear
		// them first.
		myConsole = findConsole("Generate JAXB Code" ); 
		out = myConsole.newMessageStream();
		myConsole.clearConsole();
	    MessageConsole errConsole = findConsole("Generate JAXB Code Errors" ); 	    
	    err = errConsole.newMessageStream();
		errConsole.clearConsole();
		
		myConsole.activate(); 
				
		// Loads the selected model, regenerates it and takes the resulting WebApp, whose schemas
		// are exported below.
		SourceModel sm=new FileModelManager().loadInternal(modelName);
		GenContainer gc=GenerationManager.generate(sm,null, true);
		gc.getGenerationSource();
		WebApp webApp=WebAppGenHandler.getWebAppFromGenContainer(gc);
		Iterator iter=webApp.getSchemas();
		File file = new File(workspacePath+SOURCE_WORK_PATH);		
		try {
			out.println("Processing schema in model "+modelName);
			// Clears schemas left by an earlier model before this model's schemas are written.
			FileUtils.deleteDirectory(new File(workspacePath+SOURCE_WORK_PATH+"/xsd"));
			while (iter.hasNext()) {
				Schema xsd=(Schema) iter.next();
				writeSchemaToFile(xsd);
			}
			String[] segments=modelName.split("/");
			// For example "sample/Orders" becomes "Orders", which is passed to the script.
			modelName=segments[segments.length-1];
			
			// The output folder is built with the platform's separator. The script runs with the work
			// folder as its working directory.
			String[] command={eclipsePluginPath+script,"com.garvabex",modelName,projectPath+"/WebContent/WEB-INF/work/lib".replace('/', File.separatorChar),eclipsePluginPath};
			// A null environment makes the child inherit this process's environment.
			Process process = Runtime.getRuntime().exec(command,null,file);
			// Each output pipe is drained on its own thread so a full pipe cannot stall the
			// script. run returns without waiting for the script to finish.
			ReadStream outReader=new ReadStream("stdout", process.getInputStream(),out);
			ReadStream errReader=new ReadStream("stderr", process.getErrorStream(),err);			
			outReader.start ();
			errReader.start ();		
		} catch (Exception e) {
			// Any failure in writing or launching is shown in the error console as well as printed
			// to the stack trace.
			e.printStackTrace();
			err.println(e.toString());
		}
	}
	private MessageConsole findConsole(String name) {
	      ConsolePlugin plugin = ConsolePlugin.getDefault();
	      IConsoleManager conMan = plugin.getConsoleManager();
	      IConsole[] existing = conMan.getConsoles();
	      for (int i = 0; i < existing.length; i++)
	         if (name.equals(existing[i].getName())) 
	            return (MessageConsole) existing[i];
	      //no console found, so create a new one
	      MessageConsole c = new MessageConsole(name, null);
	      conMan.addConsoles(new IConsole[]{c});
	      return c;   
	 }
	/**
	 * Picks the "linux" folder and the .sh script on Linux, and the "windows" folder with the .bat
	 * script otherwise, then resolves that bundle folder to a file path.
	 */
	private void initialize() {
		try {
			   Bundle bundle = Platform.getBundle("com.garvabex.wef.designer.jaxb");
			   workspacePath=Platform.getLocation().toOSString();

			   String platform="windows";
			   if (Platform.getOS().equals("linux")) {
				   platform="linux";
				   this.script = "genjaxb.sh";
			   }
			   URL bundleUrl=FileLocator.find(bundle,new Path(platform), null);
			   URL fileUrl=FileLocator.resolve(bundleUrl);
			   eclipsePluginPath=fileUrl.getPath();
			   // A Windows URL path such as "/C:/x/windows/" becomes "C:\x\windows\".
			   if (Platform.getOS().equals("win32")) {
				   eclipsePluginPath=eclipsePluginPath.replaceFirst("/","");
				   eclipsePluginPath = eclipsePluginPath.replace('/', '\\');
			   }
			   // The runtime may unpack the bundle without the script's run bit.
			   new File(eclipsePluginPath+script).setExecutable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void writeSchemaToFile(Schema xsd) throws Exception {
		// One file per schema, named after the schema. Two schemas with the same name would
		// overwrite each other.
		File file = new File(workspacePath+SOURCE_WORK_PATH+"/xsd/"+xsd.getName()+".xsd");
		file.getParentFile().mkdirs();
		String s=xsd.getSchema().getSchemaSource();
		out.println("Found schema: "+xsd.getName());
		// UTF-8 is the encoding of an XML file that declares none.
		BufferedWriter xsdFile=new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8));
		xsdFile.write(s);
		xsdFile.flush();
		xsdFile.close();		
	}
	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		// Only the first selected path is read. A selection that is not a tree, or is empty, leaves
		// the previous values in place.
		if (selection instanceof TreeSelection && !selection.isEmpty()) {
			TreeSelection sel=(TreeSelection) selection;
			TreePath[] tp=sel.getPaths();
			workspacePath=Platform.getLocation().toOSString();
			// The third segment of the first path is taken as a resource, and its project gives
			// projectPath. When that segment is WEB-INF, the model name starts at index 4,
			// skipping the folder at index 3; otherwise it starts at index 2.
			IResource webinf=(IResource) tp[0].getSegment(2);
			projectPath=workspacePath+webinf.getProject().getFullPath();
			projectPath = projectPath.replace('/', File.separatorChar);
			if (webinf.getName().toUpperCase().equals("WEB-INF")) {
				modelName="";
				for (int x=4;x<tp[0].getSegmentCount();x++) {
					IResource r=(IResource) tp[0].getSegment(x);
					if (x>4) modelName+="/";				
					modelName+=r.getName(); 
				}
				// replaceAll treats the pattern as a regex and removes every ".model", not just a
				// trailing one. For example, the segments sample and Orders.model give
				// "sample/Orders".
				modelName=modelName.replaceAll("\\.model", "");
			}
			else {
				modelName="";
				for (int x=2;x<tp[0].getSegmentCount();x++) {
					IResource r=(IResource) tp[0].getSegment(x);
					if (x>2) modelName+="/";				
					modelName+=r.getName(); 
				}
				modelName=modelName.replaceAll("\\.model", "");				
			}
		}
  }	
}
