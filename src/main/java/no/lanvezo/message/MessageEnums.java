/*
 * Base for typed constants that compare by class and integer code; the name is only for display.
 */
package no.lanvezo.message;

import java.io.Serializable;

/** generic enum type, compared by its code
 */
public abstract class MessageEnums implements Serializable {
    final Integer code; final String name;
    MessageEnums( int pCode, String pName) { code = new Integer( pCode); name = pName; }
    /**
     * Hashes the code alone, consistent with equals, which also compares only codes.
     */
    public int hashCode() {
        return code.hashCode();
    }
    
    public boolean equals( Object that) { 
        if ( that == null) return false;
        if ( that == this) return true;
        // Exact class match, so constants of two subclasses that share a code are not equal.
        if ( this.getClass() != that.getClass()) return false;
        return this.code.equals( ( (MessageEnums)that).code);
    }
    public String toString() { return name; }
    public int toInt() { return code.intValue(); }
}
