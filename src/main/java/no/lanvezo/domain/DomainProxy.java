package no.lanvezo.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper class for getting domain proxy objects. The proxies are kept per
 * domain object and association role name.
 */
public class DomainProxy {      
    
    /**
     *  owner (object), rolename => proxy
     */
    private Map proxiedObjects = new HashMap();
    private boolean useAccessMethods;
    private GenovaEnums enums;
    
    public DomainProxy(boolean useAccessMethods, GenovaEnums enums) {
        this.useAccessMethods = useAccessMethods;
        this.enums=enums;
    }
    
    /**
     * Get a proxy for a domain object, creating it if none exists yet.
     * 
     * @param ownerDomainObject owner of a domain object.<br/>e.g. WorkOrder for Employee as technician
     * @param roleName role name when using the domain object.<br/>e.g. "technician" when Employee as a technician
     */
    public DomainObjectProxy getProxy(Object ownerDomainObject, String roleName) {
        // Owner and role name are compared with equals, so equal owners share one proxy per role.
        // A null owner or role name throws in hashCode.
        ProxyKey key= new ProxyKey(ownerDomainObject,roleName);
        DomainObjectProxy d= (DomainObjectProxy) proxiedObjects.get(key);
        
        if (d==null) {
            d= new GenovaProxy(ownerDomainObject,enums,useAccessMethods);
            proxiedObjects.put(key, d);
        }
        return d;
    }
    
    /**
     * This always builds a fresh proxy and replaces any proxy already held for the same owner and
     * role.
     */
    public DomainObjectProxy getNewProxy(Object ownerDomainObject, String roleName) {
        DomainObjectProxy g= new GenovaProxy(ownerDomainObject,enums,useAccessMethods);
        proxiedObjects.put(new ProxyKey(ownerDomainObject, roleName), g);
        return g;
    }
    
     /**
      * Collection.remove drops only the first entry whose value equals the proxy.
      */
     public void removeProxy(DomainObjectProxy proxy) {
         // entries are keyed by ProxyKey, so remove by value
         proxiedObjects.values().remove(proxy);
     }
     
     public void removeAllProxies() {
         proxiedObjects.clear();
     }
     
     /**
      * owner (object), rolename => proxy
      */
     private class ProxyKey {
         private Object domainObject;
         private String roleName;
         
         public ProxyKey(Object domainObject, String roleName) {
             this.domainObject=domainObject; this.roleName=roleName;
         }
         /**
          * hashCode and equals both use owner and role name, keeping the HashMap contract. If an
          * owner's hashCode changes after it is stored, its entry can no longer be found.
          */
         public int hashCode() {
             return domainObject.hashCode()+roleName.hashCode();
         }
         public boolean equals(Object o) {
             if (o==null || !(o instanceof ProxyKey)) return false;
             ProxyKey tmp= (ProxyKey) o;
             return roleName.equals(tmp.roleName) && domainObject.equals(tmp.domainObject);
         }
     }
}
