/*
 * Adds two custom ids, visible and created, to InternalFrameEvent and names them in paramString.
 */
package no.lanvezo.client.event;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;

public class GenovaWindowEvent extends InternalFrameEvent {
	/**
	 * FIRST and LAST bound a two-id range; VISIBLE aliases FIRST and CREATED aliases LAST.
	 */
	public static final int GENOVA_DIALOG_FIRST = 25556;
	public static final int GENOVA_DIALOG_LAST = 25557;
	public static final int GENOVA_DIALOG_VISIBLE = GENOVA_DIALOG_FIRST;
	public static final int GENOVA_DIALOG_CREATED = GENOVA_DIALOG_LAST;

	public GenovaWindowEvent(JInternalFrame source, int id) {
		super(source, id);
	}

	/**
	 * Returns only the type name, omitting the source, and any other id, including the standard
	 * internal-frame ids, prints as unknown type.
	 */
	public String paramString() {
		String typeStr;
		switch (id) {
			case GENOVA_DIALOG_VISIBLE:
				typeStr = "GENOVA_DIALOG_VISIBLE";
				break;
			case GENOVA_DIALOG_CREATED:
				typeStr = "GENOVA_DIALOG_CREATED";
				break;
			default:
				typeStr = "unknown type";
		}
		return typeStr;
	}

}
