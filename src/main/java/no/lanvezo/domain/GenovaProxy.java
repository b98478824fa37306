package no.lanvezo.domain;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.support.GenovaEnumerator;
import no.lanvezo.support.Numeric;
import no.lanvezo.support.TypeTool;

/**
 * Normally domain objects are only used a transport containers for properties, and don't 
 * retain the concept of "dirtyness". Thus, to support the ability to revert to previous states,
 * this DomainObjectProxy provides a wrapper to the actual domain object that preserves each
 * of the object's state throug a set operation. The GenovaProxy will do it's best to determine
 * if the object being handled is based on purely strings, or actual domain objects. 
 *
 * The DomainObjectProxy supports two methods of interacting with the actual domain object: via the
 * domain objects' access methods (getters and setters) or via fields directly. 
 */
public class GenovaProxy implements DomainObjectProxy {

  /** Default value for primitive values */
  public static final byte ZERO_VALUE_BYTE = 0;
  public static final short ZERO_VALUE_SHORT = 0;
  public static final int ZERO_VALUE_INT = 0;
  public static final char ZERO_VALUE_CHAR = (char) 0;
  public static final long ZERO_VALUE_LONG = 0L;
  public static final float ZERO_VALUE_FLOAT = 0.0f;
  public static final double ZERO_VALUE_DOUBLE = 0.0d;
  public static final boolean ZERO_VALUE_BOOLEAN = false;
  
  /** Contains attribute values held on by a stack */
  private Map attributesActedOn;
  
  /** The domainObject this is a proxy for. */ 
  private Object domainObject;
    
  /** Class of the domainObject; used by reflection methods to set and get values */
  private Class domainClass;

  /** 
   * Whether the proxy should use the access methods for getting and setting values. 
   * If this is false, fields will be set directly. 
   */
  private boolean useAccessMethods;
  
  /** Used to resolve enumerated constants */
  private GenovaEnums enums;
  
  /**
   * The domain class is resolved once here and used for every reflective lookup, including the
   * instance created by createClone.
   */
  public GenovaProxy(Object aDomainObject, GenovaEnums theEnums, boolean useGettersAndSetters) {
    domainObject = aDomainObject;
    domainClass = DomainUtil.getDomainClass(domainObject); 
    useAccessMethods = useGettersAndSetters;
    enums = theEnums;
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#isClean()
   */
  public boolean isClean() {
    // The map is null exactly when nothing is tracked. It is created on the first set and nulled
    // when its last entry is removed, so an empty map is never kept.
    return attributesActedOn == null;
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#isClean(java.lang.String)
   */
  public boolean isClean(String attributeName) {
    // The check short-circuits, so the map is never touched while it is null.
    return isClean() || !attributesActedOn.containsKey(attributeName);
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#getCleanVersionOfObject()
   */
  public Object getCleanVersionOfObject() {
    // When nothing has changed, the live object itself is returned rather than a copy.
    if (isClean()) {
      return domainObject;
    }
    
    // The original state is rebuilt on a copy. The clone takes the current values, then every
    // tracked attribute is set back to the bottom of its stack. The live object and this proxy's
    // history stay as they are, and the helper proxy's own tracking is dropped with it.
    GenovaProxy cleanProxy = new GenovaProxy(createClone(), enums, useAccessMethods);
    Iterator it = attributesActedOn.keySet().iterator();    
    while (it.hasNext()) {
      String attributeName = (String) it.next();
      Object value = ((Stack)attributesActedOn.get(attributeName)).firstElement();
      cleanProxy.setAttribute(attributeName, value);
    }
    return cleanProxy.getObject();
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#getObject()
   */
  public Object getObject() {
    return domainObject;
  }
  
  /**
   * @see no.lanvezo.domain.DomainObjectProxy#setAttribute(java.lang.String, java.lang.Object)
   */
  public void setAttribute(String attributeName, Object attributeValue) {
    // Tracking comes first: updateAttribute must read the current value as the original before the
    // setter or field write below overwrites it.
    updateAttribute(attributeName, attributeValue);
    
    if (useAccessMethods) {
      setAttributeUsingMethod(attributeName, attributeValue);
    }
    else {
      setAttributeDirect(attributeName, attributeValue);
    }
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#getAttribute(java.lang.String)
   */
  public Object getAttribute(String attributeName) {
    if (!isClean() && attributesActedOn.containsKey(attributeName)) {
      // The top of the stack is the latest value set through this proxy.
      return ((Stack)attributesActedOn.get(attributeName)).peek();
    }

    return getCleanVersionOfAttribute(attributeName);
  }
  
  /**
   * @see no.lanvezo.domain.DomainObjectProxy#reset()
   */
  public void reset() {
    if (isClean()) {
      return;
    }
    // A fresh iterator is taken on each pass because resetAttribute removes the key it was given.
    // The loop ends when the last removal nulls the map.
    do {
      Iterator it = attributesActedOn.keySet().iterator();
      if (it.hasNext()) {
        String attributeName = (String) it.next();
        resetAttribute(attributeName);
      }
    }
    while (!isClean());
  }

  /* (non-Javadoc)
   * @see no.lanvezo.domain.DomainObjectProxy#resetAttribute(java.lang.String)
   */
  public void resetAttribute(String attributeName) {
    if (isClean() || attributesActedOn.get(attributeName) == null) {
      return;
    }
    // The bottom of the stack is the value seen before the first set.
    Object value = ((Stack)attributesActedOn.get(attributeName)).firstElement();
    // This write goes through setAttribute, which pushes onto the same stack. The entry is removed
    // right after, so that push is discarded.
    setAttribute(attributeName, value);
    attributesActedOn.remove(attributeName);
    // Nulling the empty map keeps isClean() true once nothing is tracked.
    if (attributesActedOn.size() == 0) {
      attributesActedOn = null;
    }
  }
  
  /**
   * @see no.lanvezo.domain.DomainObjectProxy#getCleanVersionOfAttribute(java.lang.String)
   */
  public Object getCleanVersionOfAttribute(String attributeName) {
    // For untracked attributes, the object itself still holds the original value.
    if (!isClean() && attributesActedOn.containsKey(attributeName)) {
      return ((Stack)attributesActedOn.get(attributeName)).firstElement();
    }

    return useAccessMethods ? getAttributeUsingMethod(attributeName) : getAttributeDirect(attributeName);
  }
  
  /**
   * This method takes extra care with null values and strings. If the value is a
   * string, and null, the value instead becomes "". If the value being checked and
   * the initial value are both a string, both values are trimmed, and then compared.
   * If both values are null, they are equal and the method will return true. If both values 
   * are non-null, a comparison of their value is returned. If the value is null, but the 
   * original is not, the method will return false.
   * 
   * @see no.lanvezo.domain.DomainObjectProxy#equalsInitialValue(java.lang.String, java.lang.Object)
   */
  public boolean equalsInitialValue(String attributeName, Object value) {    
    Object originalValue = getCleanVersionOfAttribute(attributeName);
        
    // Two strings compare after trimming, so " abc" matches "abc ". Null counts as "" here.
    if ((value == null || value instanceof String) && (originalValue == null || originalValue instanceof String)) {
      if (value == null) {
        value = "";
      }
      if (originalValue == null) {
        originalValue = "";
      }
      return ((String)value).trim().equals(((String)originalValue).trim());
    }
    
    // Other strings and null are parsed to the attribute's type first. An empty or null string
    // becomes null for wrapper, Date, Numeric and enumerator types, and the zero default for
    // primitives. For example, a null value against an int attribute holding 0 yields true.
    // Values of other types, such as an Integer or a domain object, are compared as they are.
    if (value instanceof String || value == null) {
      value = convertStringToObjectType((String)value, getAttributeType(attributeName));
    }
    if (value == null && originalValue == null) {
      return true;
    }
    else if (value == null && originalValue != null) {
      return false;
    } else if (value instanceof GenovaEnumerator) {
      // Enumerators are compared with compareTo rather than equals.
      return ((GenovaEnumerator)value).compareTo(originalValue) == 0;
    } else {
      return value.equals(originalValue);
    }
  }
  
  /**
   * @see no.lanvezo.domain.DomainObjectProxy#forceClean(java.lang.String, java.lang.Object)
   */
  public void forceClean(String attribute, Object value) {
    // The value is written and tracked first, then its history is dropped, so it becomes the new
    // clean baseline for this attribute.
    setAttribute(attribute, value);
    forceCleanAttribute(attribute);
  }
  
  /**
   * @see no.lanvezo.domain.DomainObjectProxy#forceClean(java.lang.Object)
   */
  public void forceClean(Object object) {
    // This replaces the proxied object and discards all tracked history. No values are written to
    // either object.
    domainObject = object;
    attributesActedOn = null;
  }

  /**
   * Drops the tracked values of the given attribute, making it clean.
   * 
   * @param attributeName Attribute to mark as clean
   */
  private void forceCleanAttribute(String attributeName) {
    // The null check lets this run on an already clean proxy. Dropping the last entry nulls the
    // map to keep the isClean() rule.
    if (attributesActedOn != null) {
      attributesActedOn.remove(attributeName);
      if (attributesActedOn.size() == 0) {
        attributesActedOn = null;
      }
    }
  }

  /**
   * @see no.lanvezo.domain.DomainObjectProxy#copyStatus(no.lanvezo.domain.DomainObjectProxy, java.lang.String, java.lang.String)
   */
  public void copyStatus(DomainObjectProxy fromProxy, String fromAttributeName, String toAttributeName) {
    // The clean or dirty state of the source attribute is mirrored onto the target without
    // changing the target's value.
    if (fromProxy.isClean(fromAttributeName) && !isClean(toAttributeName)) {
      forceCleanAttribute(toAttributeName);
    } else if (!fromProxy.isClean(fromAttributeName) && isClean(toAttributeName)) {
      // The target is marked dirty by tracking its current value as both original and latest, for
      // example a stack of [5, 5].
      updateAttribute(toAttributeName, getAttribute(toAttributeName));
    }
  }
  
  /**
   * Creates a debugging string which shows the current state of the object.
   * 
   * @return String showing the current status of the object, it's class,
   * value and clean state.
   */
  public String toString() {
    return new StringBuffer()
      .append("Proxy for class: ").append(domainClass.getName()).append(" -- ")
      .append(", object: ").append(domainObject)
      .append(", state: ").append(isClean() ? "clean" : "dirty")
      .toString();
  }
  
  /**
   * Returns the attribute type for the given attribute name.
   * 
   * @param attributeName Name of the attribute whose type is desired
   * @return Type of given attribute
   */
  private Class getAttributeType(String attributeName) {
    Class type = null;
    if (useAccessMethods) {
      String getMethodName = TypeTool.asBeanGetter(attributeName);
      try {
        // Only public getters are found. A missing one is logged and raised as
        // GenovaClientFrameworkException.
        Method m = domainClass.getMethod(getMethodName, (Class[])null);
        type = m.getReturnType();
      }
      catch (NoSuchMethodException e) {
        Object[] msgArgs = { "GenovaProxy", getMethodName, domainClass, e.getMessage() };
        Message msg = RuntimeMsg.get(-1509L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);                     
      }
    }
    else {
      try {
        // getField sees public fields only, inherited ones included.
        Field f = domainClass.getField(attributeName);
        type = f.getType();
      }
      catch (NoSuchFieldException e) {
        Object[] msgArgs = { "GenovaProxy", attributeName, domainClass, e.getMessage() };
        Message msg = RuntimeMsg.get(-1509L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);                     
      }
    }
    return type;
  }
  
  /**
   * Returns the field value for the given attributeName from the object. 
   * This method assumes the field is public, which could be the case of 
   * unencapsulated field used in this application as dumb. 
   * transfer objects. 
   * 
   * @param attributeName Attribute name to get value for
   * @return Original value of the attribute on the object
   */
  private Object getAttributeDirect(String attributeName) {
    Exception ex = null;
    Object value = null;
    try {
      // Only public fields are reachable. Primitive values come back wrapped, for example an int
      // field as an Integer.
      value = domainClass.getField(attributeName).get(domainObject);
    } 
    catch (IllegalAccessException e) {
      ex = e;
    }
    catch (NoSuchFieldException e) {
      ex = e;
    }
    finally {
      if (ex != null) {
        Object [] msgArgs = { "GenovaProxy", attributeName, domainClass, ex.getMessage() };
        Message msg = RuntimeMsg.get(-1509L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);
      }
    }
    return value;
  }
  
  /**
   * Uses the get accessor methods for the attribute in question on the domainObject
   * and returns the objects value. It is assumed the object has not changed and that this 
   * is the original value that shall be stored hence the getter's are used rather than 
   * the fields.
   *  
   * @param attributeName Name of the attribute whose original value is to be retrieved
   * @return Original value of the attribute on the object
   */
  private Object getAttributeUsingMethod(String attributeName) {
    String methodName = TypeTool.asBeanGetter(attributeName);
    Object value = null;
    Exception ex = null;
    try {
      // InvocationTargetException wraps anything thrown by the getter itself. All three failures
      // end in the same logged GenovaClientFrameworkException.
      value = domainClass.getMethod(methodName, (Class[])null).invoke(domainObject, (Object[])null);
    }
    catch (IllegalAccessException e) {
      ex = e;
    }
    catch (InvocationTargetException e) {
      ex = e;
    }
    catch (NoSuchMethodException e) {
      ex = e;
    }
    finally {
      if (ex != null) {
        Object [] msgArgs = { "GenovaProxy", methodName, domainClass, ex.getMessage() };
        Message msg = RuntimeMsg.get(-1509L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);
      }
    }
    return value;    
  }
  
  /**
   * Stores attribute value by pushing them into a stack. Adds an entry in the
   * map for the attribute if this is the first time the attribute has been set.
   * This method assumes a null for isClean means that this is first time a value
   * is being stored, hence it creates the map to hold values rather than 
   * creating a new one in the constructor. 
   * 
   * @param attributeName Attribute to store value for
   * @param value The value to be stored
   */
  private void updateAttribute(String attributeName, Object value) {
    Stack valueStack;

    //if the application has set the value more than once on the proxied 
    //object we need to track the changes so that we can undo them.
    if (!isClean(attributeName)) {
      valueStack = (Stack) attributesActedOn.get(attributeName);
    }
    else {

      //If this is the first time the application is setting the value 
      //on the proxied object we need to track the old and new value.
      valueStack = new Stack();
      // The original value must be read before the stack is put into the map. Otherwise
      // getAttribute would find the key and peek the new, still empty stack.
      valueStack.push(getAttribute(attributeName));
      // The map is created lazily on the first tracked set, matching the null-means-clean rule.
      // It is created only after the read above, so a failed read leaves the proxy clean.
      if (isClean()) {
        attributesActedOn = new HashMap();
      }
      attributesActedOn.put(attributeName, valueStack);
    }
    // The stack bottom holds the original value and the top the latest. For example, setting 3
    // then 4 on an attribute that was 1 gives [1, 3, 4].
    valueStack.push(value);
  }

  /**
   * Converts the String representation of a value to an object of the given type.
   * 
   * @param stringValue The string representation of the object value
   * @param type Type of the object that is to be converted
   * @return The object with correct value and type
   */
  private Object convertStringToObjectType(String stringValue, Class type) {
    Object value = null; 
    // Null is treated like an empty string. After trimming, empty input means no value.
    if (stringValue == null) {
      stringValue = "";
    }
    
    stringValue = stringValue.trim();
    boolean zeroValue = stringValue.length() == 0;

    // Empty input gives the ZERO_VALUE default for primitive types, since a primitive cannot hold
    // null, and null for wrapper types. Non-numeric text makes the numeric constructors throw
    // NumberFormatException, which is not caught here.
    if (type == byte.class) {
      value = zeroValue ? new Byte(ZERO_VALUE_BYTE) : new Byte(stringValue);
    }
    else if (type == Byte.class) {
      value = zeroValue ? null : new Byte(stringValue);
    }
    else if (type == short.class) {
      value = zeroValue ? new Short(ZERO_VALUE_SHORT) : new Short(stringValue);
    }
    else if (type == Short.class) {
      value = zeroValue ? null : new Short(stringValue);
    }
    else if (type == int.class) {
      value = zeroValue ? new Integer(ZERO_VALUE_INT) : new Integer(stringValue);
    }
    else if (type == Integer.class) {
      value = zeroValue ? null : new Integer(stringValue);
    }
    else if (type == long.class) {
      value = zeroValue ? new Long(ZERO_VALUE_LONG) :new Long(stringValue);
    }
    else if (type == Long.class) {
      value = zeroValue ? null : new Long(stringValue);
    }
    else if (type == char.class) {
      // Only the first character is kept, for example "xyz" becomes 'x'.
      value = zeroValue ? new Character(ZERO_VALUE_CHAR) : new Character(stringValue.charAt(0));
    }
    else if (type == Character.class) {
      value = zeroValue ? null : new Character(stringValue.charAt(0));
    }
    else if (type == double.class) {
      value = zeroValue ? new Double(ZERO_VALUE_DOUBLE) : new Double(stringValue);
    }
    else if (type == Double.class) {
      value = zeroValue ? null : new Double(stringValue);
    }
    else if (type == float.class) {
      value = zeroValue ? new Float(ZERO_VALUE_FLOAT) : new Float(stringValue);
    }
    else if (type == Float.class) {
      value = zeroValue ? null : new Float(stringValue);
    }    
    else if (type == boolean.class) {
      // Boolean parsing yields true only for "true" in any letter case. Anything else, for example
      // "yes", gives false.
      value = zeroValue ? new Boolean(ZERO_VALUE_BOOLEAN) : new Boolean(stringValue);
    }
    else if (type == Boolean.class) {
      value = zeroValue ? null : new Boolean(stringValue);
    }
    else if (Date.class.isAssignableFrom(type)) {
      //assumption here is that the string value has to be formated according to 
      //timestamp pattern if the property in the domain object is of type Date
      value = zeroValue ? null : TypeTool.parse(stringValue);
    }
    else if (type == Numeric.class) {
      value = zeroValue ? null : new Numeric(stringValue);
    }
    else if (type == String.class) {
      // Strings are returned trimmed and never null.
      value = stringValue;
    }
    else if (GenovaEnumerator.class.isAssignableFrom(type)) { 
      Exception ex = null;
      try {
        if (!zeroValue) {
          // The enumerator type needs a public no-argument constructor.
          GenovaEnumerator enumerator = (GenovaEnumerator) type.newInstance();
          String className = enumerator.getClass().getName();
          // The enum lookup is keyed by the simple class name, for example a.b.Color becomes
          // Color.
          if (className.indexOf(".") != -1) {
            className = className.substring(className.lastIndexOf('.')+1);
          }
          enumerator.setCurrentValue(enums.toValue(className, stringValue));
          value = enumerator;
        }
        else {
          value = null;
        }
      }
      catch (InstantiationException e) {
        ex = e;
      }
      catch (IllegalAccessException e) {
        ex = e;    
      }
      finally {
        if (ex != null) {
          Object [] msgArgs = { "GenovaProxy", type, ex.getMessage() };
          Message msg = RuntimeMsg.get(-1510L, msgArgs);
          RuntimeLogger.log(msg);
          throw new GenovaClientFrameworkException(msg);
        }
      }        
    }
    
    // A type matched by no branch above yields null.
    return value;
  }

  /**
   * Sets a value by looking for set accessor for the attribute named and retrieves the
   * set method's parameter type. If the parameter type is numeric or character (i.e. it does
   * not accept Strings), the value passed to this method is converted from its String
   * representation to its proper Object type. Otherwise, the String representation is used
   * and passed to the set method. 
   *
   * @param attributeName Attribute to set value for
   * @param value The value to be stored with the attribute
   */
  private void setAttributeUsingMethod(String attributeName, Object value) {
    String methodName = TypeTool.asBeanSetter(attributeName);
    Class[] params = null;

    //find the set method's parameter types, based on it we can determine data 
    //type for the parameter, it should be possible to do this with the setter
    //but reflection does not seem to allow a call to get the methods parameters
    Method[] allMethods = domainClass.getMethods();
    // Setters must not be overloaded. The first public method with the name is used, and
    // getMethods gives no fixed order.
    for (int i = 0; i < allMethods.length; i++) {
      if (allMethods[i].getName().equals(methodName)) {
        params = allMethods[i].getParameterTypes();
        break;
      }
    }

    if (params == null) {
      throw new GenovaBaseException("Could not find set method for attribute " + attributeName); 
    }
    else {
      
      Class paramType = params[0];
      // Values for String parameters pass through unconverted, so null stays null.
      if (paramType != String.class) {
        //if the parameter type of the getter is a data type and the value parameter is a String
        //we need to convert it to an object. If it is not a String, for example if the param.
        //is a domain object we don't need to convert it.      
        if (value instanceof String || value == null) {
          // Null is converted too, so a primitive parameter receives its zero default instead of a
          // null argument. Non-string objects such as domain objects pass through unchanged.
          value = convertStringToObjectType((String)value, paramType);
        }
      }
      
      Object[] args = { value };
      Exception ex = null;
      try {
        // The lookup is repeated with the exact parameter types found above.
        Method setMethod = domainClass.getMethod(methodName, params);
        setMethod.invoke(domainObject, args);        
      } catch (IllegalArgumentException e) {
        ex = e;
      } catch (IllegalAccessException e) {
        ex = e;
      } catch (InvocationTargetException e) {
        ex = e;
      } catch (NoSuchMethodException e) {
        ex = e;
      } 
      finally {
        if (ex != null) {
          Object [] msgArgs = { "GenovaProxy", methodName, domainClass, ex.getMessage() };
          Message msg = RuntimeMsg.get(-1509L, msgArgs);
          RuntimeLogger.log(msg);
          throw new GenovaClientFrameworkException(msg);          
        }
      }
    }
  }

  /**
   * Sets the value directly to the public field of the object. This method assumes that
   * the fields are public and that the object's have no logic around their access. In other
   * words, the objects are merely data transfer objects.
   * 
   * @param attributeName Attribute to set value for
   * @param value The value to be stored with the attribute
   */
  private void setAttributeDirect(String attributeName, Object value) {
    Exception ex = null;
    try {
      // No conversion happens on this path. The value must already match the field type, with
      // wrappers accepted for primitive fields.
      domainClass.getField(attributeName).set(domainObject, value);
    }
    catch (IllegalAccessException e) {
      ex = e;
    }
    catch (NoSuchFieldException e) {
      ex = e;
    }
    finally {
      if (ex != null) {
        Object [] msgArgs = { "GenovaProxy", attributeName, domainClass, ex.getMessage() };
        Message msg = RuntimeMsg.get(-1509L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);        
      }
    }
  }

  /**
   * Creates a new instance of the the domain class and sets all its values to be
   * the same as the proxied objects.
   * 
   * @return Object representing clean version of the domain object
   */
  private Object createClone() {
    //Create a new instance of the clean object
    Object clone = null;
    Exception ex = null;
    try {
      // The domain class needs a public no-argument constructor.
      clone = domainClass.newInstance();
    }
    catch (InstantiationException e) {
      ex = e;
    }
    catch (IllegalAccessException e) {
      ex = e;
    }
    finally {
      if (ex != null) {
        Object [] msgArgs = { "GenovaProxy", domainClass, ex.getMessage() };
        Message msg = RuntimeMsg.get(-1510L, msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException(msg);                
      }
    }
        
    //Clone the fields of the object
    Field[] allFields = domainClass.getFields();
    for (int i = 0; i < allFields.length; i++) {
      Field field = allFields[i];
      try {
        // Public fields are copied by reference, so mutable field values are shared between the
        // clone and the live object.
        field.set(clone, field.get(domainObject));
      }
      catch (IllegalArgumentException e) {
        ex = e;
      }
      catch (IllegalAccessException e) {
        ex = e;
      }
      finally {
        if (ex != null) {
          Object [] msgArgs = { "GenovaProxy", field.getName(), domainClass, ex.getMessage() };
          Message msg = RuntimeMsg.get(-1509L, msgArgs);
          RuntimeLogger.log(msg);
          throw new GenovaClientFrameworkException(msg);                    
        }
      }
    }
    
    //Clone the method values of the object
    Method[] allMethods = domainClass.getMethods();
    for (int i = 0; i < allMethods.length; i++) {
      String methodName = allMethods[i].getName();
      // Every public method starting with set needs a public no-argument get method with the same
      // suffix, or cloning fails. Getters named with "is" are not looked up.
      if (methodName.startsWith("set")) {
        try {
          // The getter's result is passed straight to the setter without string conversion.
          Method getMethod = domainClass.getMethod(new StringBuffer().append("get").append(methodName.substring(3)).toString(), (Class[])null);
          Object[] args = { getMethod.invoke(domainObject, (Object[])null) };
          allMethods[i].invoke(clone, args);
        }
        catch (IllegalArgumentException e) {
          ex = e;
        }
        catch (IllegalAccessException e) {
          ex = e;
        }
        catch (InvocationTargetException e) {
          ex = e;
        }
        catch (SecurityException e) {
          ex = e;
        }
        catch (NoSuchMethodException e) {
          ex = e;
        }
        finally {
          if (ex != null) {
            Object [] msgArgs = { "GenovaProxy", methodName, domainClass, ex.getMessage() };
            Message msg = RuntimeMsg.get(-1509L, msgArgs);
            RuntimeLogger.log(msg);
            throw new GenovaClientFrameworkException(msg);                        
          }
        }
      }
    }
    
    return clone;
  }
}
