/*
 * Empty base for dialog controllers that only binds subclasses to GenovaDialogController.
 */
package no.lanvezo.client.support;

public abstract class AbstractGenovaDialogController
    implements GenovaDialogController {

}
