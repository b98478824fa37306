package no.lanvezo.domain;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.Set;

import org.hibernate.LazyInitializationException;
import org.hibernate.collection.PersistentSet;
import org.hibernate.proxy.HibernateProxy;

public class DomainUtil {
    
    /**
     * Get the class of a domain object. Handles proxies.
     * 
     * @param domainObject
     */
    public static Class getDomainClass(Object domainObject) {
        // A Hibernate proxy class subclasses the entity, so its superclass is the domain class. A
        // null argument throws NullPointerException.
        return (domainObject instanceof HibernateProxy) ? domainObject.getClass().getSuperclass() : domainObject.getClass();
    }
    
    /**
     * Get the domain class for a class. Handles proxies.
     * 
     * @param clazz
     */
    public static Class getDomainClass(Class clazz) {
        Class retClass = clazz;
        
        if (HibernateProxy.class.isAssignableFrom(clazz)) {
            retClass = clazz.getSuperclass();
        }
        
        return retClass;
    }
    
    /**
     * A domain object has a lock flag if it is a {@link PersistentClass}
     */
    public static boolean hasLockFlag(Object domainObject) {
        return (domainObject instanceof PersistentClass);
    }
    
    /**
     * Get the lock flag of a domain object if present
     */
    public static Serializable getLockFlag(Object domainObject) {
        return (hasLockFlag(domainObject)) ? ((PersistentClass)domainObject).getLockFlag() : null;
    }
    
    /**
     * Set the lock flag of a domain object if present
     */
    public static void setLockFlag(Object domainObject, Serializable lockFlag) {
        if (hasLockFlag(domainObject)) ((PersistentClass)domainObject).setLockFlag(lockFlag);
    }
    
    /**
     * Flags are equal when both are null, or when they have the same class and equal values.
     * Arrays are compared element by element because array equals is identity, so two separate
     * byte arrays {1,2} count as equal.
     */
    public static boolean equalsLockFlag(Serializable flag1, Serializable flag2) {
        if (flag1 == null && flag2 == null) return true;
        if (flag1 == null || flag2 == null) return false;
        // Different classes never match, so Integer 1 and Long 1 are unequal.
        if (!flag1.getClass().equals(flag2.getClass())) return false;
        if (flag1.getClass().isArray()) {
            if (Array.getLength(flag1) != Array.getLength(flag2)) return false;
            for (int ix = 0; ix < Array.getLength(flag1); ix++) {
                Object elem1 = Array.get(flag1, ix);
                Object elem2 = Array.get(flag2, ix);
                if (!elem1.equals(elem2)) return false;
            }
            
            return true;
        }
        
        return flag1.equals(flag2);
    }
    
    /**
     * Not implemented; always returns null.
     */
    public Object clone(Object domainObject) {
        return null;
    }
    
    public static boolean isLazy(Object o) {
        if (o instanceof Set) return isLazy((Set) o);
        
        if (o == null) {
            return false;
        } else {
            try {
                // hashCode serves as a probe: if touching the object throws
                // LazyInitializationException, it is treated as lazy.
                o.hashCode();
                return false;
            } catch (LazyInitializationException e) {
                return true;
            }
        }
    }
    
    public static boolean isLazy(Set s) {
                
    	if (s==null) return false;
    	else if (s instanceof PersistentSet) {
    		PersistentSet pSet = (PersistentSet) s;
    		// A PersistentSet reports its state without being loaded.
    		return !pSet.wasInitialized();
    	} else {
            try {
            	// dangerous to use as it might initialize/load the set, use only as fail safe
            	Iterator it = s.iterator(); 
                // Only the first element is probed. An empty set counts as not lazy.
                if (it.hasNext()) {
                	Object o=it.next();
                	o.hashCode();
                }
                return false;
            } catch (LazyInitializationException e) {
                return true;
            }
    	}
        
    }
    
}
