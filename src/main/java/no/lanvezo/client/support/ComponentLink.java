package no.lanvezo.client.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.WeakHashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import no.lanvezo.client.component.GenovaComboBox;
import no.lanvezo.client.event.GenovaValueState;

/**
 * Supplies methods to link components.
 */
public class ComponentLink {

    //To prevent the propagation overflow when using two way
    //component-binding, the following classes are used to store
    //the dependency graph and then keep track of components
    //already updated in a propagation chain. Components are held weakly, so
    //those of a closed dialog can be collected.
    private static WeakHashMap linkGraf = new WeakHashMap();

    /**
     * Update propagation flag.
     */
    private static class Flag {
        /**
         * One Flag exists per component and is shared by every link the component takes part in.
         */
        private boolean flag = false;

        /**
         * Raise propagation flag.
         */
        public void raiseFlag() {
            flag = true;
        }

        /**
         * Lower propagation flag.
         */
        public void lowerFlag() {
            flag = false;
        }

        /**
         * Is the propagation-flag raised?
         * @return true if raised, false otherwise.
         */
        public boolean isRaised() {
            return flag;
        }
    }

    /**
     * In order to avoid an endless loop, check state before updating a value.
     * The method raise the update-flag of the "from" component.
     * @param from component initiating an update.
     * @param to component to be updated.
     * @return true if the "to" component have not been put in the update-chain yet, else false.
     */
    private static boolean getFlag(JComponent from, JComponent to) {
        // Both components must have been registered with addToGraph, or the lookups return null
        // and the call fails. A raised flag on the target means it started the current chain. For
        // example, with A and B linked both ways, A changes, raises its flag and updates B. B's
        // listener calls getFlag(B, A), finds A raised and returns false, so the chain stops after
        // one update.
        Flag fromFlag = (Flag) linkGraf.get(from);
        Flag toFlag = (Flag) linkGraf.get(to);
        if (toFlag.isRaised()) {
            return false;
        }
        fromFlag.raiseFlag();

        return true;
    }

    /**
     * This method should only be called by the one calling getFlag() and should do it immediately once getFlag()
     * returns true.
     *
     * @param from component who initiated the update.
     */
    private static void returnFlag(JComponent from) {
        // The flag is lowered only after the target has been updated, so any echo from the target
        // back to the source arrives while it is still raised.
        Flag fromFlag = (Flag) linkGraf.get(from);
        fromFlag.lowerFlag();
    }

    /**
     * Add two JComponents to the store to handle propagations in two-way component linking.
     * @param from first JComponent.
     * @param to second JComponent.
     */
    private static void addToGraph(JComponent from, JComponent to) {

        // Existing flags are kept, so a component linked several times keeps its one shared flag.
        if (!linkGraf.containsKey(from)) {
            linkGraf.put(from, new Flag());
        }

        if (!linkGraf.containsKey(to)) {
            linkGraf.put(to, new Flag());
        }
    }

    /**
     * If both components support value state this will copy the initial value
     * from the fromComponent.
     * @param from Object the source Object
     * @param to Object the target Object.
     */
    private static void copyState(Object from, Object to) {

        // Components without value state are left as they are. The initial value is copied before
        // the target displays the new value.
        if (from instanceof GenovaValueState && to instanceof GenovaValueState) {
            GenovaValueState fs = (GenovaValueState) from;
            GenovaValueState ts = (GenovaValueState) to;

            ts.setInitialValue(fs.getInitialValue());
        }
    }

    /**
     * @static
     * Link two GenovaFieldValue classes.
     * @param fromTextComponent JTextComponent first JTextComponent.
     * @param toTextComponent JTextComponent second JTextComponent.
     * @param attributeName the attribute bound to these components.
     * @param controller the controller instance bound to these components.
     * @param nodeName the node name bound to these components.
     */
    public static void link(final JTextComponent fromTextComponent,
            final JTextComponent toTextComponent,
            final String attributeName,
            final GenovaDialogController controller,
            final String nodeName) {

        // Links are one way; a two-way binding needs a second call with the components swapped.
        addToGraph(fromTextComponent, toTextComponent);

        fromTextComponent.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                updateComponent();
            }

            public void removeUpdate(DocumentEvent e) {
                updateComponent();
            }

            public void changedUpdate(DocumentEvent e) {
                updateComponent();
            }

            private void updateComponent() {
                // toTextComponent must implement GenovaValueState and fromTextComponent
                // GenovaFieldValue, or the casts below fail on the first document change.
                if (getFlag(fromTextComponent, toTextComponent)) {
                    copyState(fromTextComponent, toTextComponent);
                    ((GenovaValueState) toTextComponent).display(((GenovaFieldValue) fromTextComponent).getValue());

                    returnFlag(fromTextComponent);
                }

            }
        });


    }

    /**
     * @static
     * Link a JComboBox and a JTextComponent.
     * @param fromComboBox first JComboBox.
     * @param toTextComponent second JTextComponent.
     * @param attributeName the attribute bound to these components.
     * @param controller the controller instance bound to these components.
     * @param nodeName the node name bound to these components.
     */
    public static void link(final JComboBox fromComboBox,
            final JTextComponent toTextComponent,
            final String attributeName,
            final GenovaDialogController controller,
            final String nodeName) {

        addToGraph(fromComboBox, toTextComponent);

        fromComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                updateComponent();
            }

            private void updateComponent() {
                if (getFlag(fromComboBox, toTextComponent)) {
                    copyState(fromComboBox, toTextComponent);

                    // A null selection is shown as empty text.
                    toTextComponent.setText(fromComboBox.getSelectedItem() != null ? fromComboBox.getSelectedItem().toString() : "");

                    returnFlag(fromComboBox);
                }

            }
        });


    }

    /**
     * @static
     * Link two JComboBox classes.
     * @param fromComboBox first JComboBox.
     * @param toComboBox second JComboBox.
     * @param attributeName the attribute bound to these components.
     * @param controller the controller instance bound to these components.
     * @param nodeName the node name bound to these components.
     */
    public static void link(final JComboBox fromComboBox,
            final JComboBox toComboBox,
            final String attributeName,
            final GenovaDialogController controller,
            final String nodeName) {

        addToGraph(fromComboBox, toComboBox);

        fromComboBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                updateComponent();
            }

            private void updateComponent() {
                // JComboBox fires an item event for both the deselected and the selected item, so
                // one selection change usually displays the same selection twice.
                if (getFlag(fromComboBox, toComboBox)) {
                    copyState(fromComboBox, toComboBox);

                    ((GenovaValueState) toComboBox).display(fromComboBox.getSelectedItem());

                    returnFlag(fromComboBox);
                }
            }
        });

    }

    /**
     * @static
     * Link two JToggleButton classes.
     * @param fromButton first JToggleButton.
     * @param toButton second JToggleButton.
     * @param attributeName the attribute bound to these components.
     * @param controller the controller instance bound to these components.
     * @param nodeName the node name bound to these components.
     */
    public static void link(final JToggleButton fromButton,
            final JToggleButton toButton,
            final String attributeName,
            final GenovaDialogController controller,
            final String nodeName) {

        addToGraph(fromButton, toButton);

        // A ChangeListener also fires for armed, pressed and rollover changes, so display can be
        // called with an unchanged selection.
        fromButton.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                updateComponent();
            }

            private void updateComponent() {
                if (getFlag(fromButton, toButton)) {
                    copyState(fromButton, toButton);

                    ((GenovaValueState) toButton).display(new Boolean(fromButton.isSelected()));

                    returnFlag(fromButton);
                }
            }
        });
    }

    /**
     * @static
     * Link a JTextComponent and a JComboBox.
     * @param fromTextComponent JTextComponent
     * @param toComboComponent JComboBox
     * @param attributeName the attribute bound to these components.
     * @param controller the controller instance bound to these components.
     * @param nodeName the node name bound to these components.
     */
    public static void link(final JTextComponent fromTextComponent,
            final JComboBox toComboComponent,
            final String attributeName,
            final GenovaDialogController controller,
            final String nodeName) {

        addToGraph(fromTextComponent, toComboComponent);

        fromTextComponent.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                updateComponent();
            }

            public void removeUpdate(DocumentEvent e) {
                updateComponent();
            }

            public void changedUpdate(DocumentEvent e) {
                updateComponent();
            }

            private void updateComponent() {
                if (getFlag(fromTextComponent, toComboComponent)) {
                    copyState(fromTextComponent, toComboComponent);
                    // Only GenovaComboBox targets are updated. For any other JComboBox the flags
                    // are raised and lowered with no visible effect.
                    if (toComboComponent instanceof GenovaComboBox) {
                        GenovaComboBox toGC = (GenovaComboBox) toComboComponent;
                        if (toGC.isEditable()) {
                            // An editable box only gets its editor text set; its selected item is
                            // not changed here.
                            toGC.getEditor().setItem(fromTextComponent.getText());
                        }else{
                            // A non-editable JComboBox keeps its current selection when the text
                            // is not one of its items.
                            toGC.setSelectedItem(fromTextComponent.getText());
                        }

                    }
                    returnFlag(fromTextComponent);
                }
            }
        });
    }
}
