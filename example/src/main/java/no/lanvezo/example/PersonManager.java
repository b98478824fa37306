package no.lanvezo.example;

import no.lanvezo.service.OsManager;
import no.lanvezo.service.Role;

/**
 * The OsManager of the object selection "Person" (named in genovademo.properties).
 */
public class PersonManager extends OsManager {

    /**
     * The role tree of the example is the single role Person.
     */
    public Role newManager(String applicationName, String rootName) {
        Role role = new PersonRole();
        role.initializeRole(applicationName, PersonRole.NAME, null);
        return role;
    }
}
