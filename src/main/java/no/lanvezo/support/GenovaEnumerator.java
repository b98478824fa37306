package no.lanvezo.support;

import java.io.Serializable;
import java.lang.reflect.Field;

import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

//*****************************************************************************
// GenovaEnumerator
//*****************************************************************************
/**
 * GenovaEnumerator.
 *
 */
@SuppressWarnings("unused")
public class GenovaEnumerator implements Serializable, Comparable {

    /////////////////////////
    // Current selection
    public int    currentValue;
    
    
    //////////////////////////////
    //Getters and setters
	public int getCurrentValue()
	{
		return this.currentValue;
	}
	
	public Integer getCurrentValueAsInteger()
	{
		return new Integer(getCurrentValue());
	}

	public void setCurrentValue( int p )
	{
		this.currentValue = p;
	}
	
	
	///////////////////////////////////
    // Purpose  : Return name of current selected item
    // Returns  : Name of current selection or null
	
    /**
     * Return name of current selected item.
     * 
     * NOTE: If no matching item is found null is returned
     */
    public String currentAsName()
    {
        // Finds the name of the field whose int value equals currentValue. getDeclaredFields sees
        // only fields declared on the runtime class, not inherited ones. The order of the fields
        // is unspecified, so if two constants share a value, either name may come back. Returns
        // null when no field matches.
        Field[]       fs;
        Class         cl;
        Field         f;
        
        cl = getClass();

        long msgID = 0;//Used to know if in the 'finally' block must print any error
        Exception exc = null;
        
        fs = cl.getDeclaredFields();
        for ( int a=0; a < fs.length; a++ ) {
            try {
                f = fs[a];
                if (f.getName().equals( "currentValue" )) continue;
    
                // getInt reads static fields as well as instance ones and widens byte, short and
                // char. A field of any other type raises IllegalArgumentException. That exception
                // is logged and the scan moves on to the next field.
                if ( f.getInt( this ) != currentValue ) continue;
    
                return f.getName();
            }
            catch ( IllegalArgumentException e ) {
                msgID = -1509L;
                exc = e;
            }
            catch ( IllegalAccessException e ) {
                msgID = -1509L;
                exc = e;
            }
            finally{
            	if(exc != null){
            		Object[] msgArgs = {GenovaEnumerator.class, fs[a], getClass(), exc.getMessage()};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    exc = null;
            	}
            }
        }
        return null;
    }
    
    /**
     * An argument that is not a GenovaEnumerator compares as 0 instead of throwing. The concrete
     * classes are not checked, so two different enumerator types compare by value alone.
     */
    public int compareTo(Object o){
    	if(!(o instanceof GenovaEnumerator)){
    		return 0;
    	}
    	return this.currentValue - ((GenovaEnumerator)o).currentValue;
    }
	
    /////////////////////////////////
    // Purpose  : Assign [value] from [name]

    public void assignFromName( String n )
    {
        // Sets currentValue from the field named exactly n (case-sensitive). If no declared field
        // has that name, or n is null, currentValue keeps its previous value.
        Field[]       fs;
        Class         cl;
        Field         f;

        cl = getClass();

        long msgID = 0;//Used to know if in the 'finally' block must print any error
        Exception exc = null;
        
        fs = cl.getDeclaredFields();
        for ( int a=0; a < fs.length; a++ ) {
            f = fs[a];
            if ( f.getName().equals( n )) {
                try {
                    currentValue = f.getInt( this );
                }
                catch ( IllegalArgumentException e ) {
                    msgID = -1509L;
                    exc = e;
                    continue;
                }
                catch ( IllegalAccessException e ) {
                    msgID = -1509L;
                    exc = e;
                    continue;
                }
                finally{
                	if(exc != null){
                		Object[] msgArgs = {GenovaEnumerator.class, f, getClass(), exc.getMessage()};
                        Message msg = RuntimeMsg.get(msgID, msgArgs);
                        RuntimeLogger.log(msg);
                	}
                }
                return;
            }
        }
    }


    /////////////////////////////////
    // Purpose  : Convert name into 'key' value.
    // Returns  : Number of name assigned or -1 in case of problems

    public int keyFromName( String f )
    {
    	// Unlike the scans above, getField finds only public fields, inherited ones included. Any
    	// lookup failure, such as an unknown name, is logged and gives -1. A constant whose value
    	// is -1 therefore cannot be told apart from a failure.
    	int      val = -1;
        long msgID = 0;//Used to know if in the 'finally' block must print any error
        Exception exc = null;
        
        try{
            Field theField = getClass().getField(f);
            val = theField.getInt(this);
        }
        catch (SecurityException e){
        	msgID = -1509L;
            exc = e;
        }
        catch (NoSuchFieldException e){
        	msgID = -1509L;
            exc = e;
        }
        catch (IllegalArgumentException e){
        	msgID = -1509L;
            exc = e;
        }
        catch (IllegalAccessException e){
        	msgID = -1509L;
            exc = e;
        }
        finally{
        	if(exc != null){
        		Object[] msgArgs = {GenovaEnumerator.class, f, getClass(), exc.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
        	}
        }
        return val;
    }


    /**
     * Convert key to name representation.
     *
     * NOTE: If no matching item is found null is returned
     */

    public String nameFromKey( int n )
    {
        // Same scan as currentAsName, with n in place of currentValue. Returns null when no field
        // holds n.
        Field[]       fs;
        Class         cl;
        Field         f;

        cl = getClass();

        long msgID = 0;//Used to know if in the 'finally' block must print any error
        Exception exc = null;

        fs = cl.getDeclaredFields();
        for ( int a=0; a < fs.length; a++ ) {
            try {
                f = fs[a];
                if ( f.getName().equals( "currentValue" )) continue;

                if ( f.getInt( this ) != n ) continue;

                return f.getName();
            }
            catch ( IllegalArgumentException e ) {
                msgID = -1509L;
                exc = e;
            }
            catch ( IllegalAccessException e ) {
                msgID = -1509L;
                exc = e;
            }
            finally{
            	if(exc != null){
            		Object[] msgArgs = {GenovaEnumerator.class, fs[a], getClass(), exc.getMessage()};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    exc = null;
            	}
            }
        }
        return null;
    }
    
    
    /**
     * Requires the exact same runtime class, so enumerators of different subclasses are never
     * equal even when their values match.
     */
    public boolean equals(Object o){
    	if(o == null){return false;}
    	if(!o.getClass().equals(this.getClass())){return false;}
    	return this.getCurrentValue() == ((GenovaEnumerator)o).getCurrentValue();
    }
    
    
    public int hashCode(){
    	// Consistent with equals. For example, two instances of one subclass holding 3 both hash
    	// to the class name's hash plus 3.
    	return this.getClass().getName().hashCode() + this.getCurrentValue();
    }
}
