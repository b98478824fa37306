package no.lanvezo.testdomain;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.OsManager;
import no.lanvezo.service.Role;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

import org.springframework.remoting.RemoteAccessException;

/**
 * The test application's manager: root "customer" with the down-related role "order", and root
 * "remote", whose find stands for a call to a remote service that fails with the Throwable held as
 * its root object.
 */
public class TestOsManager extends OsManager {

    public Role newManager(String applicationName, String rootName) {
        if ("customer".equals(rootName)) {
            DomainRole customer = new DomainRole(applicationName, "customer", null, Customer.class, "name");
            new DomainRole(applicationName, "order", customer, PurchaseOrder.class, "id");
            return customer;
        }
        if ("remote".equals(rootName)) {
            return new DomainRole(applicationName, "remote", null, Customer.class, "name") {
                public Object find(ObjectSelection os, ClientContext ctx, Session session) {
                    throw new RemoteAccessException("Remote call failed", (Throwable) os.getRootObject(null));
                }
            };
        }
        return null;
    }
}
