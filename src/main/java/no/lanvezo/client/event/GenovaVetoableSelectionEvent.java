/*
 * Selection change carrying old and new int selections that a listener may veto; the vetoed flag
 * starts false.
 */
package no.lanvezo.client.event;

public class GenovaVetoableSelectionEvent extends GenovaSelectedEvent {

    private boolean vetoed =false;
    public GenovaVetoableSelectionEvent( Object source, int oldSelection, int newSelection ) {
        super( source, oldSelection, newSelection );
    }

    public boolean isVetoed(){
    	return vetoed;
    }

    /**
     * Sets the flag rather than only raising it, so a later call with false undoes an earlier
     * veto.
     */
    public void veto( boolean veto ) {
        this.vetoed = veto;
    }
}
