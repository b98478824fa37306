package no.lanvezo.client.support;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import no.lanvezo.exception.GenovaClientException;

/*
 * This object is used if there is a need
 * to start a dialog and pass/return data
 * to and from calling dialog.
 */
public class StartDialog {

	private Object inputData;
	private int opCode;
	
	public Object getInputData() {
		return inputData;
	}
	
	public void setInputData(Object startData) {
		this.inputData = startData;
	}
	
	public int getOpCode() {
		return opCode;
	}

	public void setOpCode(int opCode) {
		this.opCode = opCode;
	}

	/**
	 * Instantiate a popup in a dialogbox.
	 * Param name is the name of the genova dialog/view used in a jsct. Param returnObject can be null.
	 * @return false if no dialog controller could be obtained.
	 * @exception GenovaClientException if called from Event Dispatch Thread (EDT).
	 */
	public boolean instantiateDialog(ApplicationMethods application, String name, ReturnToDialog returnObject) {
		if(SwingUtilities.isEventDispatchThread()) {
			throw new GenovaClientException("Can't instantiate new dialog from EDT.");
		}
		
    	final GenovaDialogController dialogController = application.getOldDialogOrCreateNew(name);
    	// Inside the Runnable below, this would mean the Runnable, so the StartDialog is captured
    	// here for startInit.
    	final StartDialog outer = this;
    	if(dialogController == null) {
    		return false;
    	}
		
		// A JDialog window is shown through DialogBoxTool. Otherwise the view must be a
		// JInternalFrame, which is shown, deiconified, brought to front and selected.
		boolean dialogBox = dialogController.getWindow() instanceof JDialog;
		
		if(dialogBox) {
			JDialog dView = (JDialog)dialogController.getWindow();
			if(!dView.isVisible()) {
				DialogBoxTool.showDialog(dView);
				dialogController.getView().setVisible(true);
			}
			else {
				dView.toFront();
			}
		}
		else {
			JInternalFrame fView = (JInternalFrame)dialogController.getView();
			if(!fView.isVisible()) {
				dialogController.getView().setVisible(true);
			}
			if (fView.isIcon()) {
				try {
					fView.setIcon(false);
				} catch (PropertyVetoException e) {
					//TODO consider exception resolution.
				}
			}
			fView.moveToFront();
			try {
				fView.setSelected(true);
			} catch (PropertyVetoException e) {
				//TODO consider exception resolution.
			}
			// A frame with nothing focusable has no default component.
			Component focus = fView.getFocusTraversalPolicy().getDefaultComponent(fView);
			if (focus != null)
				focus.requestFocus();
		}
  
		// Callback for passing return data to the calling dialog.
		if (returnObject != null)
			returnObject.setCallee(dialogController);

		// Initialisation is handed to GenovaWorker for this controller instead of being run on the
		// calling thread.
		GenovaWorker.enqueueTask(dialogController, 
    			new Runnable () {
    			    public void run()
    			    	{dialogController.startInit(returnObject,outer);}});

		return true;

	}

}
