package no.lanvezo.client.support;

import java.awt.Container;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.MessageService;
import no.lanvezo.message.RuntimeInteractor;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.service.JGrapeService;
import no.lanvezo.support.ClientContext;

/**
 * The service proxy, message proxy and client context are static, so every instance shares them
 * and a setter replaces them for all.
 */
public abstract class Application implements ApplicationMethods {

    protected ApplicationMethods currentApplication;
    private static ClientContext clientContext;
    protected GenovaDialogController activeInternalWindow;
    protected GenovaDialogController previousActiveInternalWindow;
    /**
     * Proxy to the service-layer.
     */
    private static JGrapeService serviceProxy;
    private static MessageService messageProxy;
    private RuntimeException lastException;

    public void setLastException(RuntimeException e){
        this.lastException = e;
    }

    public RuntimeException getLastException(){
        return this.lastException;
    }
    
    /**
     * Shows the given throwable to the user and logs it.
     * @param bad throwable to handle.
     * @return false for a GenovaBaseException, true otherwise.
     */
    public boolean applicationExceptionHandler(Throwable bad){


        // The static message proxy and the current application must both be set before any
        // throwable is handled. The application's window parents the shown message.
        MessageService messageService = this.getMessageProxy();
        if ( bad instanceof GenovaBaseException) {
            Message message = ((GenovaBaseException)bad).getErrMsg();
            // Empty text means the exception carries only a number and arguments, so the text is
            // looked up from the message service with the same number and arguments.
            if (message.getMessageText().length()==0) {
                
                message = messageService.getMessage(message.getMsgNo(),message.getArgs());
            }

            RuntimeInteractor.interact(message,this.getCurrentApplication().getApplicationWindow());
            messageService.logMessage(message);

            
            // False for a GenovaBaseException; any other throwable returns true.
            return false;



        }else{
            // Any other throwable is shown as message -1000 with its toString() as the only
            // argument.
            String [] args = {bad.toString()} ;
            Message message = messageService.getMessage(-1000,args);
            RuntimeInteractor.interact(message,this.getCurrentApplication().getApplicationWindow());
            messageService.logMessage(message);
            return true;
        }


    }

    public static JGrapeService getServiceProxy() {
        return serviceProxy;
    }

    /**
     *
     * @param proxy
     */
    public static void setServiceProxy(JGrapeService proxy) {
        serviceProxy = proxy;
    }

    /**
     * Returns the client context, creating it on first use.
     * @return
     */
    public static ClientContext getClientContext() {
        // Created on first call. A context passed to setClientContext is returned instead, and
        // setting null makes the next call create a new one.
        if (clientContext == null) {
            clientContext = new ClientContext();
        }

        return clientContext;
    }

    /**
     *
     * @param clientContext
     */
    public static void setClientContext(ClientContext clientContext) {
        Application.clientContext = clientContext;
    }

    public ApplicationMethods getCurrentApplication() {
        return currentApplication;
    }

    /**
     * Set the current application. 
     * Should only be set by the application itself.
     * @param application 
     */
    public void setCurrentApplication(ApplicationMethods application) {
        this.currentApplication = application;
    }

    /**
     * Returns the controller of the selected internal frame on the desktop pane.
     *
     * @return the controller, or null if no frame is selected.
     */
    public  GenovaDialogController getActiveInternalWindow() {

        //List all internal frames and pick the selected one

        JInternalFrame[] frame = this.getGenovaDesktopPane().getAllFrames();
        GenovaDialogFrame activeFrame = null;
        // Stops at the first selected frame. That frame must be a GenovaDialogFrame, or the cast
        // throws ClassCastException.
        for (int i = 0; i < frame.length && activeFrame==null; i++) {
            if (frame[i].isSelected()) {
                activeFrame = (GenovaDialogFrame)frame[i];
            }
        }
        
        return activeFrame!=null?activeFrame.getController():null;
    }

    public GenovaDialogController getPreviousActiveInternalWindow() {
        return this.previousActiveInternalWindow;
    }

    public static MessageService getMessageProxy() {
        return messageProxy;
    }

    /**
     *
     * @param proxy
     */
    public static void setMessageProxy(MessageService proxy) {
        messageProxy = proxy;
    }

    

    /**
     * Closes all added windows on a worker thread and exits the application
     * when none remain.
     * If not all windows are closable, the user will be asked whether
     * to exit anyway.
     */
    public void actionExit() {

        // Runs on the EDT through invokeAndWait. A vetoed de-iconify is ignored and the default
        // close action is still sent.
        class CloseDialogTask implements Runnable {

            GenovaDialogController gdc;

            CloseDialogTask(GenovaDialogController gdc) {
                this.gdc = gdc;
            }

            @Override
            public void run() {
                if (gdc.getView().isIcon())
                    try {
                    gdc.getView().setIcon(false);
                    }
                    catch (java.beans.PropertyVetoException f) {
                        //nothing
                    }
                gdc.getView().doDefaultCloseAction();
            }
        }

        // Runs on the EDT. Only a window that exists and is now hidden is disposed and removed. A
        // window still visible, for example because its close was refused, stays in the list.
        class CloseHiddenTask implements Runnable {

            GenovaDialogController gdc;

            CloseHiddenTask(GenovaDialogController gdc) {
                this.gdc = gdc;
            }

            @Override
            public void run() {
                Container container = gdc.getWindow();
                if (   container != null
                        && container.isVisible() == false ) {
                    if(container instanceof JDialog){
                        JDialog dView = (JDialog)container;
                        dView.dispose();
                    }

                    if(container instanceof JInternalFrame) {
                        JInternalFrame fView = (JInternalFrame)container;
                        fView.dispose();
                    }
                    Application.this.getAddedWindows().remove(gdc);
                }
            }
        }

        // Blocks on invokeAndWait, which throws an Error when called on the event dispatch thread,
        // so this must run on another thread.
        class WorkerTask implements Runnable {

            @Override
            public void run() {
                GenovaDialogController gdc;
                Object [] windows;
                int rest = 0;

                // A snapshot array, so removing controllers from the list inside the loop does not
                // disturb the iteration.
                windows = Application.this.getAddedWindows().toArray();

                for(int i=0;i<windows.length;i++){          //GDC-loop traversing all windows
                    gdc = (GenovaDialogController)windows[i];

                     //close the ones already Hidden, on the EDT
                    if ( gdc.getWindow().isVisible()==false ) {
                        try{
                            SwingUtilities.invokeAndWait(new CloseHiddenTask(gdc));
                        }catch( Exception e){
                            Object []msgArgs = {this.getClass(),"actionExit",e};
                            Message msg = RuntimeMsg.get(e instanceof InterruptedException ? -1801L : -1802L,msgArgs);
                            RuntimeLogger.log(msg);
                            throw new GenovaClientFrameworkException(e,msg);
                        }
                        continue;
                    }
                    //non-closed windows...
                    //send close-event to window after setting lastException to null,
                    //so it is known afterwards whether an exception occurred
                    //during the processing of the close-event.
                    Application.this.setLastException(null);

                    // request the window to close on the EDT
                    CloseDialogTask cdt = new CloseDialogTask(gdc);
                    // msgID stays 0 on success. Either failure is logged and rethrown as
                    // GenovaClientFrameworkException, which ends the task without exiting.
                    long msgID = 0;
                    Exception ex = null;
                    try{
                        SwingUtilities.invokeAndWait(cdt);
                    }catch( InterruptedException e){
                        msgID = -1801L;
                        ex = e;
                    }catch( InvocationTargetException e){
                        msgID = -1802L;
                        ex = e;
                    }finally{
                        if(msgID !=0 ){
                            // Inside WorkerTask, this is the task itself, so its class is what
                            // gets logged.
                            Object []msgArgs = {this.getClass(),"actionExit",ex};
                            Message msg = RuntimeMsg.get(msgID,msgArgs);
                            RuntimeLogger.log(msg);
                            throw new GenovaClientFrameworkException(ex,msg);
                        }
                    }
                    //pause for the commands to be handled
                    GenovaWorker gdcWorker = GenovaWorker.getWorker(gdc);
                    // Waits until the commands the close event queued for this controller are
                    // done, so the hidden check below sees their outcome.
                    gdcWorker.waitOnQueue();
                    // dispose and remove the window if it is now hidden
                    CloseHiddenTask cht = new CloseHiddenTask(gdc);
                    msgID = 0;
                    ex = null;
                    try{
                        SwingUtilities.invokeAndWait(cht);
                    }catch( InterruptedException e){
                        msgID = -1801L;
                        ex = e;
                    }catch( InvocationTargetException e){
                        msgID = -1802L;
                        ex = e;
                    }finally{
                        if(msgID !=0 ){
                            Object []msgArgs = {this.getClass(),"actionExit",ex};
                            Message msg = RuntimeMsg.get(msgID,msgArgs);
                            RuntimeLogger.log(msg);
                            throw new GenovaClientFrameworkException(ex,msg);
                        }
                    }



                    //The GDC may have removed itself from the list of added windows,
                    //so check to see if it's still here.
                    if (Application.this.getAddedWindows().contains(gdc)) {
                        if (gdc.getView().isVisible()==false) {
                            gdc.getView().dispose();
                            Application.this.getAddedWindows().remove(gdc);
                            continue;   //loop again
                        } else {
                            // A window still visible with no exception refused to close, so the
                            // whole exit stops and later windows are left untouched. If its close
                            // threw, it is counted in rest and the loop goes on.
                            if (Application.this.getLastException() == null) {
                                break; //exit loop
                            }
                            rest++;
                        }
                    }
                }               //GDC-loop traversing all windows

                // Exits only when no window remains. Otherwise, if rest is at least the number
                // still listed, each remaining window threw while closing. For example, with 3
                // windows where 2 closed and 1 threw, rest 1 >= size 1, so message -1519 asks the
                // user and a yes reply exits. After a refusal nothing more happens.
                if (Application.this.getAddedWindows().size() == 0) {
                    System.exit(0);   //applicationExit...
                } else if (rest >= Application.this.getAddedWindows().size()) {
                    // ask the user whether to exit although windows remain open
                    Message msg = RuntimeMsg.get(-1519L,null);
                        RuntimeInteractor.interact(msg, Application.this.getCurrentApplication().getApplicationWindow());
                        if (msg.getReply().equals(MessageReplyType.REPLY_YES) ) {
                            System.exit(0);
                        }
                    
                }
            }
        }
        // Returns at once; closing and exiting happen on the GenovaWorker queue for this
        // application.
        GenovaWorker.enqueueTask(this,new WorkerTask());

    }

    /**
     * Adds the window, delegating to addWindow(controller, true).
     * @param controller
     */
    public void addWindow(GenovaDialogController controller) {
        addWindow(controller,true);
    }

}
