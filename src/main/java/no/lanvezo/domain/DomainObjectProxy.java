/*
 * Declares operations on a domain object's attributes: get and set, cleanness checks, resets and
 * forced clean state. DomainProxy hands out GenovaProxy instances through this type, cached per
 * owner and role name.
 */
package no.lanvezo.domain;

public interface DomainObjectProxy {
    public boolean isClean();
    public boolean isClean(String attributeName);
    public Object getCleanVersionOfObject();
    public Object getObject(); 
    public void setAttribute(String attributeName, Object attributeValue);
    public Object getAttribute(String attributeName);
    public Object getCleanVersionOfAttribute(String attributeName);
    public void resetAttribute(String attributeName);
    public boolean equalsInitialValue(String attributeName, Object attributeValue);
    public void reset();
    public void forceClean(String attributeName, Object attributeValue);
    public void copyStatus(DomainObjectProxy proxy, String thisAttribute, String proxyAttribute);
    public void forceClean(Object object);
}
