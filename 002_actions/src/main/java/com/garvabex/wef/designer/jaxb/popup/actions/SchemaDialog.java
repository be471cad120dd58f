package com.garvabex.wef.designer.jaxb.popup.actions;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog with one multi-line text area, opened at a fixed initial size.
 */
public class SchemaDialog extends Dialog {
	   private Shell parentShell;
	   private Text text;

	   protected SchemaDialog(Shell parentShell) {
	      super(parentShell);
	      this.parentShell=parentShell;
	   }

	   // override method to set the title for the dialog
	   @Override
	   protected void configureShell(Shell newShell) {
	      super.configureShell(newShell);
	      newShell.setText("Generating JAXB Code for Model");
	   }

	   // override method to get a custom size for our dialog
	   @Override
	   protected Point getInitialSize() {
	      return new Point(450, 300);
	   }

	   // override method to create contents of your dialog
	   @Override
	   protected Control createDialogArea(Composite parent) {

	      Composite container = (Composite) super.createDialogArea(parent);
	      container.setSize(400,400);
	     
	      // The text starts with fixed content that appendText extends rather than replaces.
	      text=new Text(container,SWT.MULTI);
	      text.setText("hehghelo lasljasdlkjasd lkjasldjk aslkdj aslj saljc" +
	      		"118\n akshjaskdjkjhkjh");
	      
	      return container;
	   }
	   public void appendText(String s) {
		   // This needs createDialogArea to have run first, because text is null until then.
		   text.setText(text.getText()+s);
	   }
}
