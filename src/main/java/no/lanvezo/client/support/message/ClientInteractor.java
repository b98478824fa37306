package no.lanvezo.client.support.message;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import no.lanvezo.client.support.ApplicationMethods;
import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.ReplySetType;
import no.lanvezo.message.interaction.IMsgInteractor;

/**
 * Implementation of a client message interactor.
 */
public class ClientInteractor implements IMsgInteractor {
  
  /** An application interface. */
  private ApplicationMethods application;

  /**
   * Constructs a client interactor object.
   */
  public ClientInteractor(ApplicationMethods application) {
    setApplication(application);
  }
  
  //============================================================================
  
  /**
   * Interacts with the user according to the message data.
   * @param msg the message.
   */
  public void interact(Message msg) {
    interact(msg, null);
  }

  /**
   * Interacts with the user according to the message data.
   * @param msg the message.
   * @param owner the parent component that owns the dialog for possible options.
   */
  public void interact(Message msg, Component owner) {
    if (msg == null) {
      throw new IllegalArgumentException("Message cannot be a null pointer");
    }
    MessageType msgType = msg.getMsgType();
    // Status and progress messages only post their text and never open a dialog. Other message
    // types get no reply set.
    if (msgType.equals(MessageType.MSGTYPE_QQ)) {
      resolveDialogAction(msg, JOptionPane.QUESTION_MESSAGE, MessageReplyType.REPLY_OK, owner);
    }
    else if (msgType.equals(MessageType.MSGTYPE_QWARN)) {
      resolveDialogAction(msg, JOptionPane.WARNING_MESSAGE, MessageReplyType.REPLY_OK, owner);
    }
    else if (msgType.equals(MessageType.MSGTYPE_INFO)) {
      // Information messages always get a single OK button, whatever reply set the message
      // carries.
      resolveDialogAction(msg, JOptionPane.INFORMATION_MESSAGE, MessageReplyType.REPLY_OK, ReplySetType.REPLSET_OK, owner);
    }
    else if (msgType.equals(MessageType.MSGTYPE_STATUS)) {
      showOnStatusBar(msg);
    }
    else if (msgType.equals(MessageType.MSGTYPE_PROGRESS)) {
      showOnStatusBar(msg);
    }
  }

  //============================================================================
  
  /**
   * Shows message text on the status bar.
   * @param msg the message.
   */
  private void showOnStatusBar(Message msg) {
    application.getStatusBar().add(msg.getMessageText());
    msg.setReply(MessageReplyType.REPLY_NONE);
  }
  
  /**
   * Shows a dialog to interact with the user.
   * @param msg the message.
   * @param msgType the defined type of message the user is asked.
   * @param standardOption the reply option that gets default focus.
   * @param owner the parent component that owns the dialog for possible options.
   */
  private void resolveDialogAction(Message msg, int msgType, MessageReplyType standardOption, Component owner) {
    // With no valid replies nothing is shown and the reply is left untouched. Reply sets not
    // listed below are also ignored.
    if (msg.getValidReplies().equals(ReplySetType.REPLSET_NONE)) {
      return; // No dialog to be shown at all...
    }
    else if (
      msg.getValidReplies().equals(ReplySetType.REPLSET_ABORTRETRYIGNORE) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_OK) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_OKCANCEL) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_OKINFO) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_YESNO) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_YESNOCANCEL)
    ) {
      showSimpleDialog(msg, msgType, standardOption, false, owner);
    }
    else if (msg.getValidReplies().equals(ReplySetType.REPLSET_STRING)) {
      showSimpleDialog(msg, msgType, standardOption, true, owner);
    }
    else if (
      msg.getValidReplies().equals(ReplySetType.REPLSET_DIR) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_DIR_EXISTS) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_FILE) ||
      msg.getValidReplies().equals(ReplySetType.REPLSET_FILE_EXISTS)
    ) {
      showFileChooserDialog(msg);
    }
  }
  
  /**
   * Shows a dialog to interact with the user.
   * @param msg the message.
   * @param msgType the defined type of message the user is asked.
   * @param standardOption the reply option that gets default focus.
   * @param replySet the set of reply options.
   * @param owner the parent component that owns the dialog for possible options.
   */
  private void resolveDialogAction(Message msg, int msgType, MessageReplyType standardOption, ReplySetType replySet, Component owner) {
    // The message's own reply set is swapped out only for the dialog and put back afterwards. The
    // caller sees its original set, while the reply chosen in the dialog is kept.
    ReplySetType originalReplySet = msg.getValidReplies();
    msg.setValidReplies(replySet);
    resolveDialogAction(msg, msgType, standardOption, owner);
    msg.setValidReplies(originalReplySet);
  }
  
  /**
   * Uses standard Swing JOptionPane to prompt the user.
   * @param msg the message.
   * @param msgType the defined type of message the user is asked.
   * @param standardOption the reply option that gets default focus.
   * @param wantsInput whether the dialog wants user input from the user. 
   * @param owner the parent component that owns the dialog for possible options.
   */
  private void showSimpleDialog(
    Message msg,
    int msgType,
    MessageReplyType standardOption,
    boolean wantsInput,
    Component owner
  ) {
    MessageReplyType[] replySet = msg.getValidReplies().toReplySet();
    // The preferred default is used only when it is one of the offered replies; otherwise the
    // first offered reply gets focus. For example, REPLY_OK with a yes/no set falls back to that
    // set's first entry.
    MessageReplyType defaultReply = Arrays.asList(replySet).contains(
      standardOption) ? standardOption : replySet[0];
    // The reply values themselves are the button options, so after a button press getValue returns
    // a MessageReplyType.
    JOptionPane pane = new JOptionPane(
      msg.getMessageText(),
      msgType,
      JOptionPane.DEFAULT_OPTION,
      null,
      replySet,
      defaultReply
    );
    
    JDialog dialog = null;
    // An explicit owner wins, then the application window; with neither, the dialog has no parent.
    if (owner != null) {
      dialog = pane.createDialog(owner, getTitle(msg));
    }
    else if (application != null) {
      dialog = pane.createDialog(application.getApplicationWindow(), getTitle(msg));
    }
    else {
      dialog = pane.createDialog(null, getTitle(msg));
    }
    pane.setWantsInput(wantsInput);
    
    // The dialog is modal, so show blocks until the user answers, and the pane keeps its value
    // after dispose.
    dialog.show();
    dialog.dispose();
    
    Object reply = pane.getValue();
    // Closing the dialog without pressing a button leaves a value that is not a MessageReplyType,
    // which is recorded as REPLY_NONE.
    if (reply != null && reply instanceof MessageReplyType) {
      msg.setReply((MessageReplyType)reply);
    }
    else {
      msg.setReply(MessageReplyType.REPLY_NONE);
    }
    
    if (wantsInput) {
      Object replyString = pane.getInputValue();
      // The reply string is only overwritten when an input value was committed; otherwise any
      // earlier reply string stays on the message.
      if (replyString != JOptionPane.UNINITIALIZED_VALUE) {
        msg.setReplString((String)replyString);
      }
    }
  }

  /**
   * Uses standard Swing JFileChooser to prompt the user.
   * @param msg the message.
   */
  private void showFileChooserDialog(Message msg) {
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle(getTitle(msg));
    if (msg.getValidReplies().equals(ReplySetType.REPLSET_DIR)) {
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    }
    else if (msg.getValidReplies().equals(ReplySetType.REPLSET_DIR_EXISTS)) {
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    }
    else if (msg.getValidReplies().equals(ReplySetType.REPLSET_FILE)) {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    }
    else if (msg.getValidReplies().equals(ReplySetType.REPLSET_FILE_EXISTS)) {
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    }
    String buttonTextPrefix = "Save ";
    // A missing or empty title gives a plain "Save" button; a title of "Report" gives "Save Report".
    String buttonText = (msg.getTitle() == null || msg.getTitle().equals("")) ?
      "Save" : buttonTextPrefix + msg.getTitle();
    int reply = fileChooser.showDialog(getParentComponent(), buttonText);
    // Only an approved choice stores a path in the reply string; cancel and error leave it as it
    // was.
    if (reply == JFileChooser.ERROR_OPTION) {
      msg.setReply(MessageReplyType.REPLY_NONE);
    }
    else if (reply == JFileChooser.CANCEL_OPTION) {
      msg.setReply(MessageReplyType.REPLY_CANCEL);
    }
    else if (reply == JFileChooser.APPROVE_OPTION) {
      msg.setReply(MessageReplyType.REPLY_OK);
      msg.setReplString(fileChooser.getSelectedFile().toString());
    }
  }
  
  /**
   * Returns the title of the message.
   * @param msg the message.
   * @return the title of the message.
   */
  private String getTitle(Message msg) {
    String title = msg.getTitle();
    // A blank or whitespace-only title falls back to the application window title, or to "" when
    // no window is known.
    if (title == null || title.trim().length() == 0) {
      if (application == null || application.getApplicationWindow() == null) {
        title = "";
      }
      else {
        title = application.getApplicationWindow().getTitle();
      }
    }
    return title;
  }
  
  /**
   * Returns the client visual standard parent component, to be used
   *  for modal dialog windows.
   * @return the parent.
   */
  private Component getParentComponent() {
    if (application == null) {
      return null;
    }
    // Dialogs prefer the active internal window as parent and fall back to the application window.
    GenovaDialogController gdc = application.getActiveInternalWindow();
    Component activeWindow = (gdc == null) ? null : gdc.getWindow();
    return (activeWindow == null) ? application.getApplicationWindow() : activeWindow; 
  }
  
  //----------------------------------------------------------------------------
  // Get and set methods.

  public ApplicationMethods getApplication() {
    return application;
  }

  public void setApplication(ApplicationMethods application) {
    this.application = application;
  }
  
}
