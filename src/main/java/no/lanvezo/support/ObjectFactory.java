package no.lanvezo.support;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

/**
 * Static helpers that create objects by class name. Every failure is logged and rethrown as
 * GenovaClientFrameworkException, so a successful call never returns null.
 */
public class ObjectFactory {

    /**
     * Private Constructor for ObjectFactory
     */
    private ObjectFactory(){
        // Do nothing! Only class methods
    }

    
    /**
     * Creates new object and returns a reference to it.
     * 
     * IMPORTANT: The class to instantiate must be in the classpath
     * 
     * @param   className  a <code>String</code> specifying the name of the
     *          class to be instantiated.
     * @return  a newly allocated instance of the specified class.
     */
    public static Object newObject(String className)
    {
        Object obj = null;
        long msgID = 0;
        Exception ex = null;

        try {
            Class classDefinition = Class.forName(className);
            // Needs an accessible no-argument constructor. An exception thrown by that constructor
            // itself passes through unwrapped, checked ones included.
            obj = classDefinition.newInstance();
        }
        catch (InstantiationException e) {
            msgID = -1702L;
            ex = e;
        }
        catch (IllegalAccessException e) {
            msgID = -1702L;
            ex = e;
        }
        catch (ClassNotFoundException e) {
            msgID = -1701L;
            ex = e;
        }
        finally{
        	// msgID is non-zero only when a catch block ran, so this throw happens only on
        	// failure. -1701 means the class was not found; -1702 means it could not be
        	// instantiated.
        	if(msgID != 0){
        		Object[] msgArgs = {ObjectFactory.class,className,ex};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
        	}
        }

        return obj;
    }


    /**
     * Creates new object and returns a reference to it.
     *
     * IMPORTANT: The class to instantiate must be in the classpath
     *
     * @param   className  a <code>String</code> specifying the name of the
     *          class to be instantiated.
     *		params are the parameters to be used by the constructor which
     *			instantiates the object
     *      args the arguments to be passed to the constructor in order to
     *          instantiate the object
     * @return  A newly allocated instance of the specified class.
     */
    public static Object newObject(String className, Class[] params, Object[] args)
    {
        long msgID = 0;
        Exception ex = null;
        Object obj = null;

        try {
            Class classDefinition = Class.forName(className);
            // Finds only public constructors whose parameter types match params exactly; a null
            // params means the no-argument constructor. Exceptions raised inside the constructor
            // arrive as InvocationTargetException and are reported under -1702.
            Constructor classConstructor = classDefinition.getConstructor(params);
            obj = classConstructor.newInstance(args);
        }
        catch (ClassNotFoundException e) {
            msgID = -1701L;
            ex = e;
        }
        catch (NoSuchMethodException e) {
            msgID = -1702L;
            ex = e;
        }
        catch (InstantiationException e) {
            msgID = -1702L;
            ex = e;
        }
        catch (IllegalAccessException e) {
            msgID = -1702L;
            ex = e;
        }
        catch (InvocationTargetException e) {
            msgID = -1702L;
            ex = e;
        }
        finally{
        	if(msgID != 0){
                Object[] msgArgs = {ObjectFactory.class,className,ex};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }

        return obj;
    }
}
