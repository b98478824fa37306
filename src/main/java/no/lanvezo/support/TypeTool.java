package no.lanvezo.support;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.text.ParseException;
import java.util.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

/**
 *
 *	This class allows easy and uniform access to numerous type
 *  based common actions like type conversion, copying, 
 *  comparison etc. 
 *
 */
public class TypeTool{
    protected static Class defaultMapType = HashMap.class;

    protected static Class defaultSetType = HashSet.class;

    protected static Class defaultListType = ArrayList.class;

    /**
     * Shares the HashSet class with defaultSetType, so the default Collection is a Set until
     * setDefaultCollectionType changes it. The two fields are still changed independently.
     */
    protected static Class defaultCollectionType = HashSet.class;

    private static String msgIllegal(Class argument, String type){
        return "The specified type (" +
            argument.getName() +
            ") does not implement the " +
            type +
            " interface";
    }

    private static String msgInstantiate(String type){
        return "Could not instantiate default " + type;
    }

    private static String msgAccess(String type){
        return "Could not access default constructor while trying to instansiate " +
            "default " +
            type;
    }

    
    /**
     * Returns the type of Map used as default by the Genova framework. 
     * This may be any kind of class that is an implementation of java.util.Map
     * with a zero argument public constructor and free for instansiation.
     */
    public final static Class getDefaultMapType(){
        return defaultMapType;
    }

    
    /**
     * Changes the type of Map used as default by the Genova framework. 
     * @param mapType the type to set as default. mapType can be any kind of 
     *  class that is an implementation of java.util.Map and that 
     * has a zero argument public constructor and free for instansiation.
     * @throws java.lang.IllegalArgumentException if mapType is not an implementation of java.util.Map.
     * @throws GenovaBaseException if mapType could not be instantiated.
     */
    public final static void setDefaultMapType(Class mapType){
        Object o = null;

        try{
            // The instance exists only for the type check and is discarded. Because instantiation
            // comes first, a class without an accessible no-argument constructor fails with
            // GenovaBaseException even when it is not a Map. A null mapType throws
            // NullPointerException.
            o = mapType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Map"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Map"), e);
        }

        if(!(o instanceof Map)) throw new IllegalArgumentException(msgIllegal(mapType, "Map"));

        // Takes effect for every later getDefaultMap call. The setting is static and global, and
        // it is not synchronized.
        defaultMapType = mapType;
    }

    
    /**
     * Creates a new instance of the type set as default for the Genova framework
     * @return a new instance of any kind of class that is an implementation of java.util.Map. 
     */
    public final static Map getDefaultMap(){
        Map m = null;

        try{
            // A new instance on every call. GenovaBaseException must be unchecked, since no throws
            // clause is declared.
            m = (Map)defaultMapType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Map"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Map"), e);
        }

        return m;
    }
    
    /**
     * Changes the type of Map used as default by the Genova framework
     * to the class of the given map.
     * @param map a map whose class is to be used as default.
     */
    public final static void setDefaultMap(java.util.Map map){
        // No check is made here: the map's runtime class is stored as is. If that class has no
        // accessible no-argument constructor, the failure shows up only as GenovaBaseException on
        // the next getDefaultMap call. A null map throws NullPointerException.
        defaultMapType = map.getClass();
    }

    
    /**
     * Returns the type of Set used as default by the Genova framework. 
     * This may be any kind of class that is an implementation of java.util.Set
     * with a zero argument public constructor and free for instansiation.
     */
    public final static Class getDefaultSetType(){
        return defaultSetType;
    }

    
    /**
     * Changes the type of Set used as default by the Genova framework. 
     * @param setType the type to set as default. setType can be any kind of 
     *  class that is an implementation of java.util.Set and that 
     * has a zero argument public constructor and free for instansiation.
     * @throws java.lang.IllegalArgumentException if setType is not an implementation of java.util.Set.
     * @throws GenovaBaseException if setType could not be instantiated.
     */
    public final static void setDefaultSetType(Class setType){
        Object o = null;

        try{
            // Same order as setDefaultMapType: instantiation is tried before the Set check.
            o = setType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Set"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Set"), e);
        }

        if(!(o instanceof Set)) throw new IllegalArgumentException(msgIllegal(setType, "Set"));

        defaultSetType = setType;
    }

    
    /**
     * Creates a new instance of the type set as default for the Genova framework
     * @return a new instance of any kind of class that is an implementation of java.util.Set. 
     */
    public final static Set getDefaultSet(){
        Set s = null;

        try{
            s = (Set)defaultSetType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Set"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Set"), e);
        }

        return s;
    }

    /**
    *   Copies all the elements of a Set into a new instance of the 
    *   default Set type, so that the elements are hashed again, 
    *   e.g. after deserialization.
    */
    static public Set reHash(Set serializedSet){
        Set newSet = getDefaultSet();
        // addAll recomputes every element's hash code in the new set. The result type follows
        // getDefaultSetType, so its iteration order may differ from the input's.
        newSet.addAll(serializedSet);
        return newSet;
    }

    
    /**
     * Changes the type of Set used as default by the Genova framework
     * to the class of the given set.
     * @param set a set whose class is to be used as default.
     */
    public final static void setDefaultSet(Set set){
        // Not checked; a class that cannot be instantiated fails later, in getDefaultSet.
        defaultSetType = set.getClass();
    }

    
    /**
     * Returns the type of List used as default by the Genova framework. 
     * This may be any kind of class that is an implementation of java.util.List
     * with a zero argument public constructor and free for instansiation.
     */
    public final static Class getDefaultListType(){
        return defaultListType;
    }

    
    /**
     * Changes the type of List used as default by the Genova framework. 
     * @param listType the type to set as default. list can be any kind of 
     *  class that is an implementation of java.util.List and that 
     * has a zero argument public constructor and free for instansiation.
     * @throws java.lang.IllegalArgumentException if listType is not an implementation of java.util.List.
     * @throws GenovaBaseException if listType could not be instantiated.
     */
    public final static void setDefaultListType(Class listType){
        Object o = null;

        try{
            // Same order as setDefaultMapType: instantiation is tried before the List check.
            o = listType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("List"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("List"), e);
        }

        if(!(o instanceof List)) throw new IllegalArgumentException(msgIllegal(listType, "List"));

        defaultListType = listType;
    }

    
    /**
     * Creates a new instance of the type list as default for the Genova framework
     * @return a new instance of any kind of class that is an implementation of java.util.List. 
     */
    public final static List getDefaultList(){
        List list = null;

        try{
            list = (List)defaultListType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("List"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("List"), e);
        }

        return list;
    }
    
    /**
     * Changes the type of List used as default by the Genova framework
     * to the class of the given list.
     * @param list a list whose class is to be used as default.
     */
    public final static void setDefaultList(List list){
        // Not checked; a class that cannot be instantiated fails later, in getDefaultList.
        defaultListType = list.getClass();
    }

    
    /**
     * Returns the type of Collection used as default by the Genova framework. 
     * This may be any kind of class that is an implementation of java.util.Collection
     * with a zero argument public constructor and free for instansiation.
     */
    public final static Class getDefaultCollectionType(){
        return defaultCollectionType;
    }

    
    /**
     * Changes the type of Collection used as default by the Genova framework. 
     * @param collectionType the type to set as default. list can be any kind of 
     *  class that is an implementation of java.util.Collection and that 
     * has a zero argument public constructor and free for instansiation.
     * @throws java.lang.IllegalArgumentException if collectionType is not an implementation of java.util.Collection.
     * @throws GenovaBaseException if collectionType could not be instantiated.
     */
    public final static void setDefaultCollectionType(Class collectionType){
        Object o = null;

        try{
            // Same order as setDefaultMapType: instantiation is tried before the Collection check.
            o = collectionType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Collection"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Collection"), e);
        }

        if(!(o instanceof Collection)) throw new IllegalArgumentException(msgIllegal(collectionType,
                "Collection"));

        defaultCollectionType = collectionType;
    }

    
    /**
     * Creates a new instance of the type collection as default for the Genova framework
     * @return a new instance of any kind of class that is an implementation of java.util.Collection. 
     */
    public final static Collection getDefaultCollection(){
        Collection collection = null;

        try{
            collection = (Collection)defaultCollectionType.newInstance();
        } catch(InstantiationException e){
            throw new GenovaBaseException(msgInstantiate("Collection"), e);
        } catch(IllegalAccessException e){
            throw new GenovaBaseException(msgAccess("Collection"), e);
        }

        return collection;
    }
    
    /**
     * Changes the type of Collection used as default by the Genova framework
     * to the class of the given collection.
     * @param collection a collection whose class is to be used as default.
     */
    public final static void setDefaultCollection(Collection collection){
        // Not checked; a class that cannot be instantiated fails later, in getDefaultCollection.
        defaultCollectionType = collection.getClass();
    }

    
    /**
     * Converts an integer to a String, with optional leading zeroes
     * @param intToConvert is the int value to convert.
     * @param length is the number of digits to have in the result String. numbers less than length, will have leading zeroes to ensure the length.
     * @return an String containing the value of intToConvert with a length of at least length
     */
    public static String leadingZeroes(int intToConvert, int length){
        // Builds "1" followed by length-1 zeros only to measure it. Its length equals length, or 1
        // when length is 1 or less.
        String tall = new String("1");

        for(int i = 1; i < length; i++)
            tall = tall + "0";

        String tallSomSkal = new Integer(intToConvert).toString();
        // Example: leadingZeroes(42, 5) gives "00042". When diff is zero or negative, the number
        // comes back unpadded and is never truncated.
        int diff = tall.length() - tallSomSkal.length();
        StringBuffer tmpTall = null;

        if(diff > 0){
            tmpTall = new StringBuffer(tallSomSkal);

            for(int teller = 0; teller < diff; teller++)
                tmpTall.insert(0, "0");

            return tmpTall.toString();
        }

        return String.valueOf(intToConvert);
    }

    
    /**
     * Reflects a field of an object to another, though getter and setter. For internal use only.
     */
    public static void reflectCopyMethod(Object from,
        String field, Object to){
        // A null source leaves the target untouched. A null target or an empty field name throws
        // an unchecked exception that the catch blocks below do not wrap.
        if(from == null) return;

        long msgID = 0L;
        Exception ex = null;

        try{
            String capAttribute = field.substring(0, 1).toUpperCase() +
                field.substring(1);
            
            Class toClass = to.getClass();
            
            Method copyFromGetMethod = from.getClass().getMethod("get" +
                capAttribute, null);
            
            Class fromFieldType = copyFromGetMethod.getReturnType();
            Class[] paramSetMethod = {fromFieldType};
            // The setter is looked up with exactly the getter's return type. A setter taking a
            // supertype, or the other primitive/wrapper form, is not found and ends in
            // NoSuchMethodException.
            Method copyToSetMethod = toClass.getMethod("set" + capAttribute,
                paramSetMethod);

            if(fromFieldType == Numeric.class){
                Object oldNumeric = copyFromGetMethod.invoke(from, null);

                // A null Numeric leaves the target's value as it was, whereas a null Date below is
                // copied as null.
                if(oldNumeric == null) return;

                Method copyMethod = Numeric.class.getMethod("makeCopy",
                        null);
                Object[] noParams = new Object[0];
                Object[] args = {copyMethod.invoke(oldNumeric, noParams)};
                copyToSetMethod.invoke(to, args);
            } else if(fromFieldType == Date.class){
                Object oldDate = copyFromGetMethod.invoke(from, null);

                if(oldDate == null){
                    Object[] nullparam = {null};
                    copyToSetMethod.invoke(to, nullparam);

                    return;
                }

                Method copyMethod = Date.class.getMethod("clone",
                        null);
                Object[] noParams = new Object[0];
                Object[] args = {copyMethod.invoke(oldDate, noParams)};
                copyToSetMethod.invoke(to, args);
            } else if(fromFieldType == String.class){
                Object fromString = copyFromGetMethod.invoke(from, null);

                // A null String leaves the target unchanged.
                if(fromString != null) {Object[] args = {new String((String)fromString)};
                     copyToSetMethod.invoke(to, args);}
            } else{ // the types are not Genova basic types and not Strings, they can be either a java basic type or an user defined type

                // Only direct subclasses of GenovaEnumerator match. A deeper subclass falls
                // through to the primitive branch and is silently not copied.
                if(fromFieldType.getSuperclass() == GenovaEnumerator.class){
                    // Instantiated from the getter's declared type, not from the source object's
                    // class, so that type needs an accessible no-argument constructor. This
                    // happens even when the source value turns out to be null.
                    Object newEnumObj = fromFieldType.newInstance();
                    Object oldEnumObj = copyFromGetMethod.invoke(from, null);

                    if(oldEnumObj != null){
                        Object[] args = {newEnumObj};
                        // The setter receives the new object before currentValue is written into
                        // it. The copy is therefore complete only if the setter keeps that same
                        // reference rather than copying it.
                        copyToSetMethod.invoke(to, args);

                        Field valueField = oldEnumObj.getClass().getField("currentValue");
                        valueField.setInt(newEnumObj, valueField.getInt(oldEnumObj));
                    }
                } else{ // user defined types not allowed

                    // Primitives and wrappers are passed on as the getter's boxed value. Wrapper
                    // objects are immutable, so sharing them does not link the two objects. Any
                    // other type, such as a collection or user class, is not copied and raises no
                    // error.
                    if(((fromFieldType == java.lang.Integer.TYPE) ||
                                (fromFieldType == java.lang.Float.TYPE) ||
                                (fromFieldType == java.lang.Double.TYPE) ||
                                (fromFieldType == java.lang.Character.TYPE) ||
                                (fromFieldType == java.lang.Boolean.TYPE) ||
                                (fromFieldType == java.lang.Byte.TYPE) ||
                                (fromFieldType == java.lang.Long.TYPE) ||
                                (fromFieldType == java.lang.Short.TYPE)) || ((fromFieldType == Integer.class) ||	(fromFieldType == Float.class) ||
                                (fromFieldType == Character.class) ||
                                (fromFieldType == Long.class) ||
                                (fromFieldType == Boolean.class)||
                                (fromFieldType == Double.class) ||
                                (fromFieldType == Byte.class) ||
                                (fromFieldType == Short.class))){
                        Object[] args = {copyFromGetMethod.invoke(from, null)};
                        copyToSetMethod.invoke(to, args);
                    }
                }
            }
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } catch(IllegalAccessException e){
            ex = e;
            msgID = -1509L;
        } catch(InvocationTargetException e){
            ex = e;
            msgID = -1509L;
        } catch(InstantiationException e){
            ex = e;
            msgID = -1509L;
        } catch(NoSuchFieldException e){
            ex = e;
            msgID = -1509L;
        } finally{
            // The catch blocks only record the exception. Logging and rethrowing as
            // GenovaClientFrameworkException happen here, so all five checked cases share one
            // path. Runtime exceptions such as NullPointerException, ClassCastException or
            // NumberFormatException leave ex null and propagate without being logged. The early
            // returns inside the try also pass through here with ex still null.
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, from.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }
    }

    
    /**
     * Replaces String o with String n in str.
     * @param str a String to perform replacements in
     * @param o a String to replace
     * @param n a String containing the replacement
     * @param all if true, all occurrences of o will be replaced, if false, only the first occurrence of o will be replaced
     * @return the String with replacements or the input String of unchanged.
     */
    public static String replace(final String str, final String o, final String n, final boolean all) {
        // An empty o is rejected because indexOf would match it at every position. With all set,
        // pos would never advance and the loop would never end.
        if (str != null && o != null && o.length() != 0 && n != null) {
            StringBuffer result = null;
            int oldpos = 0;
            // Matches are found left to right without overlap: replace("aaa", "aa", "b", true)
            // gives "ba". With all false only the first match is replaced, so "a.b.c", ".", "/"
            // gives "a/b.c".
            do {
                int pos = str.indexOf(o, oldpos);
                if (pos < 0) break;
                if (result == null) { 
                    result = new StringBuffer();
                }
                result.append(str.substring( oldpos, pos));
                result.append(n);
                pos += o.length();
                oldpos = pos;
            } while(all);
            // oldpos stays 0 only when nothing matched, since o is never empty. In that case str
            // itself is returned and result is still null.
            if (oldpos == 0){
                return str;
            }
            
            result.append(str.substring(oldpos));
            return new String(result);
        } else {
            throw new IllegalArgumentException("null or empty String");
        }
    }

    
    /**
     Binary search that excludes the group of objects in List B from the objects in List A. 
    * @param fromLista The source comparison Vector
    * @param fromListb The target comparison vector.
    * @param objComp a comparator used to compare the contents of the two vectors.
    * @return a List containing those elements in fromListA that were not in fromtListB.
     */
    public static List disjunctListBinary(List fromLista,
        List fromListb, GenovaComparator objComp){
        // An empty fromListb returns fromLista itself, not a copy, so later changes to the result
        // affect the caller's list. Otherwise a new Vector is returned.
        if(fromListb.isEmpty()) return fromLista;

        // Sorts the caller's fromListb in place, which binarySearch requires. Membership is then
        // decided by objComp's ordering, not by its equals method as in disjunctList. The two
        // methods agree only when that ordering and equals agree.
        Collections.sort(fromListb, objComp);

        List notInListb = new Vector();
        Iterator listaIterator = fromLista.iterator();

        while(listaIterator.hasNext()){
            Object a = listaIterator.next();

            // Duplicates in fromLista are kept, each checked on its own. Cost is about n log m for
            // list sizes n and m.
            if(Collections.binarySearch(fromListb, a, objComp) < 0){
                notInListb.add(a);
            }
        }

        return notInListb;
    }

    
    /**
     * Reflects a field of an object to another. For internal use only.
     */
    public static void reflectCopy(Object from,
        String field, Object to){
        if(from == null) return;

        long msgID = 0L;
        Exception ex = null;

        try{
            // Both lookups use getField, so the field must be public in each class; inherited
            // public fields count. The two declared types may differ, and the branch below is
            // chosen by the source type only.
            Field copyFromField = from.getClass().getField(field);
            Field copyToField = to.getClass().getField(field);

            Class fromFieldType = copyFromField.getType();
            Class copyToFieldType = copyToField.getType();

            if(fromFieldType == Numeric.class){
                Object oldNumeric = copyFromField.get(from);

                if(oldNumeric == null) return;

                Method copyMethod = Numeric.class.getMethod("makeCopy",
                        null);
                Object[] noParams = new Object[0];
                Object copy = copyMethod.invoke(oldNumeric, noParams);
                // If the target field's type cannot hold the value, Field.set throws an unchecked
                // IllegalArgumentException that is not wrapped.
                copyToField.set(to, copy);
            } else if(fromFieldType == Date.class){
                Object oldDate = copyFromField.get(from);

                if(oldDate == null){
                    copyToField.set(to, null);

                    return;
                }

                Method copyMethod = Date.class.getMethod("clone",
                        null);
                Object[] noParams = new Object[0];
                Object copy = copyMethod.invoke(oldDate, noParams);
                copyToField.set(to, copy);
            } else if(fromFieldType == String.class){
                Object fromString = copyFromField.get(from);

                if(fromString != null) copyToField.set(to, new String((String)fromString));
            } else{ // the types are not Genova basic types and not Strings, they can be either a java basic type or an user defined type

                if(fromFieldType.getSuperclass() == GenovaEnumerator.class){
                    // Created from the target field's type, unlike reflectCopyMethod, which uses
                    // the getter's return type.
                    Object newEnumObj = copyToFieldType.newInstance();
                    Object oldEnumObj = copyFromField.get(from);

                    if(oldEnumObj != null){
                        // The new object is stored first and filled afterwards. This works because
                        // the field holds the reference itself.
                        copyToField.set(to, newEnumObj);

                        Field valueField = copyToFieldType.getField("currentValue");
                        valueField.setInt(newEnumObj, valueField.getInt(oldEnumObj));
                    }
                } else{ // user defined types not allowed

                    // Only primitive fields are copied here. Boxed wrapper fields such as Integer,
                    // and every other type, leave the target unchanged, unlike reflectCopyMethod,
                    // which also copies wrappers.
                    if(fromFieldType == Integer.TYPE)
                        copyToField.setInt(to, copyFromField.getInt(from));
                    else if(fromFieldType == Float.TYPE)
                        copyToField.setFloat(to, copyFromField.getFloat(from));
                    else if(fromFieldType == Double.TYPE)
                        copyToField.setDouble(to, copyFromField.getDouble(from));
                    else if(fromFieldType == Character.TYPE)
                        copyToField.setChar(to, copyFromField.getChar(from));
                    else if(fromFieldType == Boolean.TYPE)
                        copyToField.setBoolean(to, copyFromField.getBoolean(from));
                    else if(fromFieldType == Byte.TYPE)
                        copyToField.setByte(to, copyFromField.getByte(from));
                    else if(fromFieldType == Long.TYPE)
                        copyToField.setLong(to, copyFromField.getLong(from));
                    else if(fromFieldType == Short.TYPE)
                        copyToField.setShort(to, copyFromField.getShort(from));
                }
            }
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } catch(IllegalAccessException e){
            ex = e;
            msgID = -1509L;
        } catch(InvocationTargetException e){
            ex = e;
            msgID = -1509L;
        } catch(InstantiationException e){
            ex = e;
            msgID = -1509L;
        } catch(NoSuchFieldException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, from.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }
    }

    
    /**
     * Returns a quick index of an array of Strings.
     * Every element in the array becomes a key in a HashMap, 
     * mapped to its neighbour in the array. For example an array like this 
     * 
     * "aAa", "bBb", "cCc"
     * 
     * with a next call will result in the following answer map
     * 
     * "aAa" : "bBb"
     * "bBb" : "cCc"
     * "cCc" : "aAa"
     * 
     * @param tabSequence a String table containing a sequence of items
     * @param next if true, the order of elements will be the order received, if false, 
     * the order of elements will go backwards through the array. 
     * @return a Map with a key/value for every item in tabSequence, each pointing 
     * to the following item (or the preceding one if next is false); an empty Map 
     * if tabSequence is null or empty
     */
    public static Map quickIndex(final String[] tabSequence, boolean next){
        if(tabSequence==null||tabSequence.length==0){
            return new HashMap();
        }
        
        HashMap answer = new HashMap();
        
        // The last element wraps to the first, or the first to the last when next is false, so a
        // one-element array maps that element to itself. With next false, "aAa", "bBb", "cCc" maps
        // aAa to cCc, bBb to aAa and cCc to bBb. A repeated String keeps only the mapping written
        // last.
        if(next) {
            for(int i = 0;i< tabSequence.length-1;i++){
                answer.put(tabSequence[i], tabSequence[i+1]);
            }
            answer.put(tabSequence[tabSequence.length-1], tabSequence[0]);
        } else {
            for(int i = tabSequence.length-1;i>=1;i--){
                answer.put(tabSequence[i], tabSequence[i-1]);
            }
            answer.put(tabSequence[0], tabSequence[tabSequence.length-1]);
        }
        return answer;
    }

    
    /**
     This static function compares the List a with the List b and returns another list containing all the data in
     the List a whose key was not found in the List b. Key extraction and comparison is performed using an exchangable GenovaComparator.
    * @param fromLista The source comparison Vector
    * @param fromListb The target comparison vector.
    * @param objComp a comparator used to compare the contents of the two vectors.
    * @return a List containing those elements in fromListA that were not in fromtListB.
     */
    public static List disjunctList(List fromLista,
        List fromListb, GenovaComparator objComp){
        // As in disjunctListBinary, an empty fromListb returns fromLista itself rather than a
        // copy.
        if(fromListb.isEmpty()) return fromLista;

        List notInListb = new Vector();
        Iterator listaIterator = fromLista.iterator();
        Iterator listbIterator = fromListb.iterator();

        while(listaIterator.hasNext()){
            boolean found = false;
            Object a = listaIterator.next();

            while(listbIterator.hasNext()){
                Object b = listbIterator.next();

                if(objComp.equals(a, b)){
                    found = true;

                    break;
                }
            }

            if(!found) notInListb.add(a);

            // The inner iterator restarts for each element of fromLista, giving n times m
            // comparisons. Unlike disjunctListBinary, fromListb is not reordered.
            listbIterator = fromListb.iterator();
        }

        return notInListb;
    }

    
    /**
     Loops through the Vectors A and B and collects the elements of A that
     match an element of B. An element of A is added once for every matching element in B.
    * @param fromLista The source comparison Vector
    * @param fromListb The target comparison vector.
    * @param objComp a comparator used to compare the contents of the two vectors.
    * @return the elements of fromLista that were found in fromListb
     */
    public static List unionLists(List fromLista,
        List fromListb, GenovaComparator objComp){
        List unionList = new Vector();

        Iterator listaIterator = fromLista.iterator();
        Iterator listbIterator = fromListb.iterator();

        while(listaIterator.hasNext()){
            Object a = listaIterator.next();

            while(listbIterator.hasNext()){
                Object b = listbIterator.next();

                // There is no break after a match, so a = [x] and b = [x, x] give [x, x]. An empty
                // fromListb gives an empty Vector.
                if(objComp.equals(a, b)){
                    unionList.add(a);
                }
            }

            listbIterator = fromListb.iterator();
        }

        return unionList;
    }

    
    /**
     * Assigns a String value to a field of an object, though getter and setter. For internal use only.
     */
    public static void reflectAssignMethod(Object to,
        String field, String value){
        // A null value changes nothing. An empty value clears a Numeric, Date, enumerator or
        // wrapper to null, sets primitives to zero or a space, and leaves booleans untouched.
        if(value == null) return;

        long msgID = 0L;
        Exception ex = null;

        try{
            String capAttribute = field.substring(0, 1).toUpperCase() +
                field.substring(1);
            Class toClass = to.getClass();

            Method copyFromGetMethod = to.getClass().getMethod("get" +
                    capAttribute, null);
            Class copyToFieldType = copyFromGetMethod.getReturnType();
            Class[] paramSetMethod = {copyToFieldType};
            Method copyToSetMethod = toClass.getMethod("set" + capAttribute,
                paramSetMethod);

            if(copyToFieldType == Numeric.class){
                if(value.equals("")){
                    Object[] nullparam = {null};
                    copyToSetMethod.invoke(to, nullparam);

                    return;
                }

                // Parsing of the text is left to Numeric's setValue(String), called by reflection.
                Object nummerObjekt = new Numeric(); 		

                Class[] strClassDeclParam = {String.class};
                Method setNumericMethod = nummerObjekt.getClass().getMethod("setValue", 
                        strClassDeclParam);
                Object[] preparedParams = {new String(value)};
                setNumericMethod.invoke(nummerObjekt, preparedParams);

                Object[] args = {nummerObjekt};
                copyToSetMethod.invoke(to, args);
            } else if(copyToFieldType == Date.class){
                // Only the Date branch trims. A value of blanks clears a Date, but elsewhere it
                // reaches the number parsers unchanged and throws an unchecked
                // NumberFormatException that is not wrapped.
                if(value.trim().equals("")){
                    Object[] nullparam = {null};
                    copyToSetMethod.invoke(to, nullparam);

                    return;
                }

                Object[] newdate = {parse(value)};
                copyToSetMethod.invoke(to, newdate);
            } else if(copyToFieldType == String.class){
                Object[] newString = {new String(value)};
                copyToSetMethod.invoke(to, newString);
            } else{ // The type is not numeric nor String, can be enum or basic java-type

                if(copyToFieldType.getSuperclass() == GenovaEnumerator.class){
                    if(value.equals("")){
                        Object[] nullparam = {null};
                        copyToSetMethod.invoke(to, nullparam);

                        return;
                    }

                    Object newEnumObj = copyToFieldType.newInstance();
                    Field valueField = copyToFieldType.getField("currentValue");
                    // A non-numeric value throws NumberFormatException from parseInt. It is
                    // unchecked and not wrapped by the catch blocks.
                    valueField.setInt(newEnumObj, Integer.parseInt(value));

                    Object[] args = {newEnumObj};
                    copyToSetMethod.invoke(to, args);
                } else{
                    if((copyToFieldType == Boolean.TYPE) || (copyToFieldType == Boolean.class)){
                        if(value.equals("")) return;

                        // new Boolean(String) yields true only for "true", ignoring case. Any
                        // other non-empty text sets false.
                        Object[] args = {new Boolean(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Integer.TYPE) ||(copyToFieldType == Integer.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Integer.TYPE)
                                    ? (new Integer(0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        Object[] args = {new Integer(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Float.TYPE) || (copyToFieldType == Float.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Float.TYPE)
                                    ? (new Float(0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        Object[] args = {new Float(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Double.TYPE) ||(copyToFieldType == Double.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Double.TYPE)
                                    ? (new Double(0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        Object[] args = {new Double(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Character.TYPE) ||(copyToFieldType == Character.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Character.TYPE)
                                    ? (new Character(' ')) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        // Only the first character is kept; "abc" sets 'a'.
                        Object[] args = {new Character(value.toCharArray()[0])};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Byte.TYPE) ||(copyToFieldType == Byte.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Byte.TYPE)
                                    ? (new Byte((byte)0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        Object[] args = {new Byte(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Long.TYPE) ||(copyToFieldType == Long.class)){
                        if(value.equals("")){
                            Object[] nullparam = {(copyToFieldType == Long.TYPE)
                                    ? (new Long(0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);

                            return;
                        }

                        Object[] args = {new Long(value)};
                        copyToSetMethod.invoke(to, args);
                    } else if((copyToFieldType == Short.TYPE) ||(copyToFieldType == Short.class)){
                        if(!value.equals("")){
                            Object[] args = {new Short(value)};
                            copyToSetMethod.invoke(to, args);
                        } else{
                            Object[] nullparam = {(copyToFieldType == Short.TYPE)
                                    ? (new Short((short)0)) : (null)};
                            copyToSetMethod.invoke(to, nullparam);
                        }
                    }
                }
            }
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } catch(IllegalAccessException e){
            ex = e;
            msgID = -1509L;
        } catch(InvocationTargetException e){
            ex = e;
            msgID = -1509L;
        } catch(InstantiationException e){
            ex = e;
            msgID = -1509L;
        } catch(NoSuchFieldException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, to.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }
    }

    
    /**
     * Assigns a String value to a public field of an object. For internal use only.
     */
    public static void reflectAssign(Object to,
        String field, String value){
        // Differs from reflectAssignMethod on empty input. An empty value gives a Numeric of 0
        // rather than null, and it leaves enumerators and primitives unchanged instead of clearing
        // them.
        long msgID = 0L;
        Exception ex = null;

        try{
            // This return still passes through the finally block, with ex null.
            if(value == null) return;

            Field copyToField = to.getClass().getField(field);
            Class copyToFieldType = copyToField.getType();

            if(copyToFieldType == Numeric.class){
                if(value.equals("")){
                    copyToField.set(to, new Numeric(0L));

                    return;
                }

                Object nummerObjekt = new Numeric(); 		

                Class[] strClassDeclParam = {String.class};
                Method setNumericMethod = nummerObjekt.getClass().getMethod("setValue", 
                        strClassDeclParam);
                Object[] preparedParams = {new String(value)};
                setNumericMethod.invoke(nummerObjekt, preparedParams);

                copyToField.set(to, nummerObjekt);
            } else if(copyToFieldType == Date.class){
                if(value.trim().equals("")){
                    copyToField.set(to, null);

                    return;
                }

                Date newDate = parse(value);
                copyToField.set(to, newDate);
            } else if(copyToFieldType == String.class){
                String newString = new String(value);
                copyToField.set(to, newString);
            } else{ // The type is not numeric nor String, can be enum or basic java-type

                if(copyToFieldType.getSuperclass() == GenovaEnumerator.class){
                    if(value.equals("")) return;

                    Object newEnumObj = copyToFieldType.newInstance();
                    Field valueField = copyToFieldType.getField("currentValue");
                    valueField.setInt(newEnumObj, Integer.parseInt(value));
                    copyToField.set(to, newEnumObj);
                } else{
                    // Only primitive fields are handled. A field of a wrapper type such as Integer
                    // is left unchanged whatever the value.
                    if(copyToFieldType == Boolean.TYPE){
                        if(value.equals("")) return;

                        // Exact, case-sensitive match: "TRUE" sets false here, whereas
                        // reflectAssignMethod accepts it as true.
                        copyToField.setBoolean(to, (value.equals("true")));
                    } else if(copyToFieldType == Integer.TYPE){
                        if(value.equals("")) return;

                        copyToField.setInt(to, Integer.parseInt(value));
                    } else if(copyToFieldType == Float.TYPE){
                        if(value.equals("")) return;

                        copyToField.setFloat(to, Float.parseFloat(value));
                    } else if(copyToFieldType == Double.TYPE){
                        if(value.equals("")) return;

                        copyToField.setDouble(to, Double.parseDouble(value));
                    } else if(copyToFieldType == Character.TYPE){
                        if(value.equals("")) return;

                        copyToField.setChar(to, value.toCharArray()[0]);
                    } else if(copyToFieldType == Byte.TYPE){
                        if(value.equals("")) return;

                        copyToField.setByte(to, Byte.parseByte(value));
                    } else if(copyToFieldType == Long.TYPE){
                        if(value.equals("")) return;

                        copyToField.setLong(to, Long.parseLong(value));
                    } else if(copyToFieldType == Short.TYPE){
                        if(!value.equals("")) copyToField.setShort(to, Short.parseShort(value));
                    }
                }
            }
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } catch(IllegalAccessException e){
            ex = e;
            msgID = -1509L;
        } catch(InvocationTargetException e){
            ex = e;
            msgID = -1509L;
        } catch(InstantiationException e){
            ex = e;
            msgID = -1509L;
        } catch(NoSuchFieldException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, to.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }
    }

    
    /**
     * Retrieves the name of the class of a field in an object. The class of the field will be searched for using getter methods.
     * Only the class name, not the package name is given.
     */
    public static String getAttributeClassNameMethod(Object owner,
        String field){
        long msgID = 0L;
        Exception ex = null;

        // A null owner returns null before any lookup. A missing getter is logged and rethrown as
        // GenovaClientFrameworkException.
        if(owner == null) return null;

        try{
            String methodName = "get" +
                field.substring(0, 1).toUpperCase() + field.substring(1);

            Method m = owner.getClass().getMethod(methodName,
                    null);

            // Keeps the text after the last dot. java.util.Date gives Date; a primitive such as
            // int has no dot and is returned whole; a nested class keeps its Outer$Inner form.
            String name = m.getReturnType().getName();
            int lastDot = name.lastIndexOf('.');

            if(lastDot ==  -1) return name;

            return name.substring(lastDot + 1);
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, owner.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }

        return null;
    }

    
    /**
     * Retrieves the name of the class of a field in an object. The class of the field will be searched for using public attributes
     * Only the class name, not the package name is given.
     */
    public static String getAttributeClassName(Object owner,
        String field){
        // A null owner returns null before any lookup. A missing public field is logged and
        // rethrown as GenovaClientFrameworkException.
        if(owner == null) return null;

        long msgID = 0L;
        Exception ex = null;

        try{
            Field f = owner.getClass().getField(field);

            String name = f.getType().getName();
            int lastDot = name.lastIndexOf('.');

            if(lastDot ==  -1) return name;

            return name.substring(lastDot + 1);
        } catch(NoSuchFieldException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, owner.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }

        return null;
    }

    
    /**
     * Converts an int to a String scheme to out-masks and viceversa.
     * If ignoreZero is set and i is zero, a String containing "" is returned,
     * otherwise the int is returned as an Integer.
     *
     */
    public static Object convertIgnore(int i,
        boolean ignoreZero){
        // With ignoreZero set, zero becomes ""; without it, zero stays a number.
        if(ignoreZero) return convert(i);

        return new Integer(i);
    }

    
    /**
     * Converts an int to a String scheme to out-masks and viceversa.
     * If i is zero, a String containing "" is returned,
     * otherwise the int is returned as an Integer.
     *
     */
    public static Object convert(int i){
        // Zero maps to an empty String so a mask shows a blank field instead of 0. Otherwise a new
        // wrapper is returned, so the result's type depends on the value.
        if(i == 0) return "";

        return new Integer(i);
    }

    
    /**
     * Converts an short to a String scheme to out-masks and viceversa.
     * If ignoreZero is set and s is zero, a String containing "" is returned,
     * otherwise the short is returned as a Short.
     *
     */
    public static Object convertIgnore(short s,
        boolean ignoreZero){
        if(ignoreZero) return convert(s);

        return new Short(s);
    }

    
    /**
     * Converts an short to a String scheme to out-masks and viceversa.
     * If s is zero, a String containing "" is returned,
     * otherwise the short is returned as a Short.
     *
     */
    public static Object convert(short s){
        if(s == 0) return "";

        return new Short(s);
    }

    
    public static Object convertIgnore(long l,
        boolean ignoreZero){
        if(ignoreZero) return convert(l);

        return new Long(l);
    }

    
    public static Object convert(long l){
        if(l == 0) return "";

        return new Long(l);
    }

    
    public static Object convertIgnore(double d,
        boolean ignoreZero){
        if(ignoreZero) return convert(d);

        return new Double(d);
    }

    
    public static Object convert(double d){
        // -0.0 equals 0 here and also gives "". NaN is not zero and comes back as a Double.
        if(d == 0) return "";

        return new Double(d);
    }

    
    public static Object convertIgnore(float f,
        boolean ignoreZero){
        if(ignoreZero) return convert(f);

        return new Float(f);
    }

    
    public static Object convert(float f){
        if(f == 0) return "";

        return new Float(f);
    }

    
    public static Boolean convertIgnore(boolean b,
        boolean ignoreZero){
        return new Boolean(b);
    }

    
    public static Boolean convert(boolean b){
        return new Boolean(b);
    }

    
    public static Character convertIgnore(char c,
        boolean ignoreZero){
        return new Character(c);
    }

    
    public static Character convert(char c){
        return new Character(c);
    }

    
    public static String convertIgnore(Numeric n,
        boolean ignoreZero){
        // A null Numeric gives "" or "0" depending on ignoreZero. A non-null Numeric whose value
        // is zero is not blanked.
        if(n == null){
            if(ignoreZero) return "";

            return "0";
        }

        return n.toString();
    }

    
    /**
     * An empty String is returned if the Numeric is null.
     	@param n a Numeric to convert
     	@return a String with value n.
     */
    public static String convert(Numeric n){
        if(n == null) return "";

        return n.toString();
    }

    
    /**
     Converts a GenovaEnumerator to a String. ignoreZero is not used.
     @param n an enumerator to convert
     @return a String with a numeric value for n, or an empty String if n is null.
     */
    public static String convertIgnore(GenovaEnumerator n,
        boolean ignoreZero){
        return convert(n);
    }

    
    /**
     * An empty String is returned if the GenovaEnumerator is null.
     @param n an enumerator to convert
     	@return a String with a numeric value for n.
     */
    public static String convert(GenovaEnumerator n){
        if(n == null) return "";

        return String.valueOf(n.currentValue);
    }

    
    public static Object convertIgnore(Object o,
        boolean ignoreZero){
        return convert(o);
    }

    
    /**
     * Converts an object to a String scheme to out-masks and viceversa.
     * Integer, String, Float, Long and Byte objects are copied.
     * An empty String is returned if the object is null.
     * Any other object is returned unchanged.
     *
     */
    public static Object convert(Object o){
        // Double, Short, Boolean and Date are not in this list and come back as the same instance.
        // For a Date, the caller then shares a mutable object.
        if(o == null){
            return "";
        }else if(o instanceof Integer){
            return new Integer(((Integer)o).intValue());
        }else if(o instanceof String){
            return new String((String)o);
        }else if(o instanceof Float){
            return new Float(((Float)o).floatValue());
        }else if(o instanceof Long){
            return new Long(((Long)o).longValue());
        }else if(o instanceof Byte){
            return new Byte(((Byte)o).byteValue());
        }

        return o;
    }

    
    /** Converts a String to a Date using the CustomDate.parse method.
     		@param arg the String to convert
     		@return a new Date containing the converted String.
     */
    public static Date parse(String arg){
        return CustomDate.parse(CustomDate.superDateFormat(arg));
    }

    
    /**
     * 
     * Converts following Strings to a Date using the CustomDate.parse() method.   	
     * @param	day	Day of month as in {String 01-31}
     * @param	month	Month of Year as in {String 01-12}
     * @param	year	Year as in {String yyyy}.
     * @param	d	not used.
     * @return a new Date containing the converted String.
     */
    public static Date convert(String day,String month, String year, Date d) throws ParseException {
        StringBuffer sArg = new StringBuffer();
        // Parts are joined in the input format, so "01", "12", "2000" gives "01.12.2000". A null
        // part is appended as the text "null".
        sArg = sArg.append(day).append(".");
        sArg = sArg.append(month).append(".");
        sArg = sArg.append(year);		
        return parse(sArg.toString());
    }
    
    public static byte convert(String data, byte field){
        // The field argument only selects this overload; its value is ignored and overwritten.
        // Text with blanks or out of range, such as "200", throws an unchecked
        // NumberFormatException.
        if((data == null) || data.equals("")) return 0;

        field = Byte.valueOf(data).byteValue();

        return field;
    }

    
    public static byte convert(byte data, byte field){
        return data;
    }

    
    /**
     * This method converts a String to a short and returns the value.
     * If data is null or empty String, 0 is returned.
     */
    public static short convert(String data, short field){
        if((data == null) || data.equals("")) return 0;

        field = Short.valueOf(data).shortValue();

        return field;
    }

    
    public static int convert(String data, int field){
        if((data == null) || data.equals("")) return 0;

        field = Integer.valueOf(data).intValue();

        return field;
    }

    
    public static int convert(int data, int field){
        return data;
    }

    
    /**
     * This method converts a String to a boolean and returns the value.
     * If data is null or empty String, false is returned.
     */
    public static boolean convert(String data, boolean field){
        if((data == null) || data.equals("")) return false;

        // Boolean.valueOf is true only for "true" in any case; "yes" or "1" give false.
        field = Boolean.valueOf(data).booleanValue();

        return field;
    }

    
    /** Returns the given boolean
     		@param data a boolean value
     		@param field not used
     		@return the value in data
     */
    public static boolean convert(boolean data, boolean field){
        return data;
    }

    
    /** Converts a String to a String
     		@param data a String value to convert
     		@param field not used
     		@return a String containing the value of data
     */
    public static String convert(String data, String field){
        return data;
    }

    
    /**
     * This method converts a String to a char and returns the value.
     * If data is null or empty String, the null-char \0 is returned.
     */
    public static char convert(String data, char field){
        // Only the first character is returned; the rest is dropped.
        if((data == null) || data.equals("")) return (char)0;

        field = data.charAt(0);

        return field;
    }

    
    /** Converts a String to a float
     		@param data a String containing a numeric value to convert
     		@param field not used
     		@return a float containing the value of the data String
     */
    public static float convert(String data, float field){
        if((data == null) || data.equals("")) return 0;

        field = Float.valueOf(data).floatValue();

        return field;
    }

    
    /** Converts a String to a double
     		@param data a String containing a numeric value to convert
     		@param field not used
     		@return a double containing the value of the data String
     */
    public static double convert(String data, double field){
        if((data == null) || data.equals("")) return 0;

        field = Double.valueOf(data).doubleValue();

        return field;
    }

    
    /** Converts a String to a long
     		@param data a String containing a numeric value to convert
     		@param field not used
     		@return a long containing the value of the data String
     */
    public static long convert(String data, long field){
        if((data == null) || data.equals("")) return 0;

        field = Long.valueOf(data).longValue();

        return field;
    }

    
    /**
     * 
     * This method converts a String to a Date and returns the value.
     * If data is null or empty String, null is returned.
     * If the String is nonempty it will be expanded to a valid date format using superDateFormat() and it is attempted to be parsed. 
     */
    public static Date convert(String data, Date field){
        return convertToDate(data);
    }

    
    /**
     * Converts a String to a Date. Returns null if data is null or empty.
      */
    public static Date convertToDate(String data){
        Date field = null;

        if((data == null) || data.equals("")) return null;

        field = parse(data);

        return field;
    }

    
    public static Date convert(Date data, Date field){
        // Returns the same reference; use safeCopy(Date) for an independent copy.
        return data;
    }

    
    /**
     * This method converts a String to a new Numeric and returns it.
     */
    public static Numeric convert(String data, Numeric field){
        return new Numeric(data);
    }

    
    /**
     * This method converts a String to a new GenovaEnumerator holding the parsed int value and returns it.
     */
    public static GenovaEnumerator convert(String data,
        GenovaEnumerator field){
        GenovaEnumerator g = new GenovaEnumerator();

        // Always a plain GenovaEnumerator, never a subclass. Null or empty data throws
        // NumberFormatException rather than returning null.
        g.currentValue = Integer.parseInt(data);

        return g;
    }

    
    /** Converts any object to a String. ignoreZero is not used.
     @param ob the object to map
     @return a String corresponding to the input ob Object. Returns an empty String if the object is null.
     */
    public static String convertToString(Object ob, boolean ignoreZero){
        return convertToString(ob);
    }

    
    /** Converts any object to a String. Dates are formatted with the CustomDate date formatter.
     		@param o the object to map
     		@return a String corresponding to the input o Object. Returns an empty String if the object is null.
     */
    public static String convertToString(Object o){
        if(o == null) return "";
        // Dates use the shared CustomDate formatter. Every other type relies on its own toString.
        if(o instanceof Date) return new String(CustomDate.getDateFormatter().format((Date)o));

        return new String(o.toString());
    }

    
    /**
     * Converts an int to a String.
     * If ignoreZero is set and i is zero, a String containing "" is returned.
     *
     */
    public static String convertToString(int i, boolean ignoreZero){
        if(ignoreZero) return convertToString(i);

        return String.valueOf(i);
    }

    
    public static String convertToString(int i){
        if(i == 0) return "";

        return String.valueOf(i);
    }

    
    public static String convertToString(boolean b){
        return String.valueOf(b);
    }

    
    public static String convertToString(boolean b,
        boolean ignoreZero){
        return convertToString(b);
    }

    
    public static String convertToString(char c){
        return String.valueOf(c);
    }

    
    public static String convertToString(char c,
        boolean ignoreZero){
        return convertToString(c);
    }

    
    public static String convertToString(float f){
        // -0.0 also counts as zero and gives "".
        if(f == 0) return "";

        return String.valueOf(f);
    }

    
    public static String convertToString(float f,
        boolean ignoreZero){
        if(ignoreZero) return convertToString(f);

        return String.valueOf(f);
    }

    
    public static String convertToString(double d){
        if(d == 0) return "";

        return String.valueOf(d);
    }

    
    public static String convertToString(double d,
        boolean ignoreZero){
        if(ignoreZero) return convertToString(d);

        return String.valueOf(d);
    }

    
    public static String convertToString(long l){
        if(l == 0) return "";

        return String.valueOf(l);
    }

    
    public static String convertToString(long l,
        boolean ignoreZero){
        if(ignoreZero) return convertToString(l);

        return String.valueOf(l);
    }

    
    public static boolean convertTobool(Boolean b){
        return (b == null)
        ? (false)
        : (b.booleanValue());

    }

    
    public static boolean convertTobool(boolean b){
        return b;
    }

    
    public static int convertToInt(int n){
        return n;
    }

    
    public static int convertToInt(String n){
        // Only null maps to 0. An empty String throws NumberFormatException, unlike
        // convert(String, int), which returns 0 for it.
        if(n == null) return 0;

        return Integer.parseInt(n);
    }

    
    public static int convertToInt(GenovaEnumerator e){
        if(e == null) return 0;

        return e.currentValue;
    }

    
    public static int convertToInt(Numeric n){
        if(n == null) return 0;

        return n.getIntValue();
    }

    
    public static byte safeCopy(byte field){
        return field;
    }

    
    public static boolean safeCopy(boolean field){
        return field;
    }

    
    public static char safeCopy(char field){
        return field;
    }

    
    public static short safeCopy(short field){
        return field;
    }

    
    public static int safeCopy(int field){
        return field;
    }

    
    public static long safeCopy(long field){
        return field;
    }

    
    public static float safeCopy(float field){
        return field;
    }

    
    public static double safeCopy(double field){
        return field;
    }

    
    public static String safeCopy(String field){
        return (field == null)
        ? null
        : new String(field);

    }

    
    /** Returns a deep copy of the Date
     	@param field a field to copy
     	@return a deep copy of the field. Null if input is null
     */
    public static Date safeCopy(Date field){
        // new Date from getTime keeps only the millisecond value, so a subclass of Date comes back
        // as a plain Date.
        return (field == null)
        ? null
        : new Date(field.getTime());
    }

    
    public static GenovaEnumerator safeCopy(GenovaEnumerator field){
        if(field == null) return null;

        long msgID = 0L;
        Exception ex = null;

        GenovaEnumerator g = null;

        try{
            // Uses the runtime class, so a subclass is copied as that subclass. The class needs an
            // accessible no-argument constructor.
            g = (GenovaEnumerator)field.getClass()
                                       .newInstance();
            g.currentValue = field.currentValue;

            return g;
        } catch(IllegalAccessException e){
            ex = e;
            msgID = -1509L;
        } catch(InstantiationException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                // Here the enumerator itself fills the message slot that the other methods give to
                // the field name.
                Object[] msgArgs = {TypeTool.class, field, field.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }

        return null;
    }

    
    /** Returns a deep copy of the Numeric
     	@param field a field to copy
     	@return a deep copy of the field. Null if input is null
     */
    public static Numeric safeCopy(Numeric field){
        return (field == null)
        ? null
        : field.makeCopy();

    }

    
    public static void breakpoint(){
        System.out.println("breakpoint");
    }

    
    /** Expanded singleton version of equals with consideration for null input
     		@param a a String to match
     		@param b a String to match
     */
    public static boolean equals(String a,
        String b){
        if(a == null){
            if(b == null) return true; else return false;
        }

        if(b == null) return false;

        return a.equals(b);
    }

    
    /** Expanded singleton version of equals with consideration for null input
     		@param a an Integer to match
     		@param b an Integer to match
     */
    public static boolean equals(Integer a,
        Integer b){
        return (((a == null) && (b == null)) ||
        ((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(Float a,
        Float b){
        // Float.equals and Double.equals treat NaN as equal to NaN and 0.0 as different from -0.0.
        // This is the opposite of the primitive == overloads.
        return (((a == null) && (b == null)) ||
        ((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(Character a,
        Character b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(Long a,
        Long b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(long a, long b){
        return a == b;
    }

    
    public static boolean equals(int a, int b){
        return a == b;
    }

    
    public static boolean equals(float a,
        float b){
        // With ==, NaN never equals itself and 0.0 equals -0.0.
        return a == b;
    }

    
    public static boolean equals(double a,
        double b){
        return a == b;
    }

    
    public static boolean equals(Double a,
        Double b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(short a,
        short b){
        return a == b;
    }

    
    public static boolean equals(Short a,
        Short b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(byte a,
        byte b){
        return a == b;
    }

    
    public static boolean equals(Byte a,
        Byte b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(char a,
        char b){
        return a == b;
    }

    
    public static boolean equals(boolean a,
        boolean b){
        return a == b;
    }

    
    public static boolean equals(Boolean a,
        Boolean b){
        return (((a == null) && (b == null)) ||((a != null) && (b != null) && (a.equals(b))));
    }

    
    public static boolean equals(Date a,
        Date b){
        if((a == null) && (b == null)) return true;

        return (a != null) && (b != null) && (a.equals(b));

    }

    
    public static boolean equals(Numeric a,
        Numeric b){
        if((a == null) && (b == null)) return true;

        return (a != null) && (b != null) && (a.equals(b));

    }

    
    public static boolean equals(GenovaEnumerator a,
        GenovaEnumerator b){
        if((a == null) && (b == null)) return true;

        // Only currentValue is compared, so enumerators of different classes with the same value
        // are equal.
        return (a != null) && (b != null) && (a.currentValue == b.currentValue);
    }

    
    /** Expanded singleton version of compareTo (toInteger)
     		@param a a number to match
     		@param b a number to match
     */
    public static int compareTo(int a, int b){
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }

    
    /** Expanded singleton version of compareTo (toInteger); true sorts before false
     		@param a a boolean to match
     		@param b a boolean to match
     */
    public static int compareTo(boolean a,
        boolean b){
        if(a == b) return 0;

        if(a) return - 1;

        if(b) return 1;

        return 0;
    }

    
    public static int compareTo(long a, long b){
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }

    
    public static int compareTo(char a, char b){
        // char values lie in 0..65535, so the difference always fits in an int.
        return a - b;
    }

    
    public static int compareTo(float a,
        float b){
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }

    
    public static int compareTo(double a,
        double b){
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }

    
    /** Expanded singleton version of compareTo (toInteger) with consideration for null input
     		@param a a Object to match
     		@param b a Object to match
     */
    public static int compareTo(Object a, Object b){
        // null sorts before any non-null value, and two nulls are equal.
        if(a == null){
            if(b == null) return 0; else return - 1;
        } else if(b == null) return 1;

        if((a instanceof String) && (b instanceof String)){
            // Strings are compared case-insensitively using the default locale's collator
            Collator collator = Collator.getInstance();

            // Lowercasing uses the default locale, as does the collator, so the order can vary
            // between JVMs with different default locales.
            String aLow = ((String)a).toLowerCase();
            String bLow = ((String)b).toLowerCase();

            return collator.compare(aLow, bLow);
        } else if((a instanceof Date) && (b instanceof Date)){
            return(((Date)a).compareTo((Date)b));
        }

        // Any other pair is cast to Comparable. A non-Comparable a, or a b of an incompatible type
        // such as a String against a Date, throws ClassCastException.
        return((Comparable)a).compareTo(b); // may throw exception

    }

    
    /** Returns  true if  the getter for  field in  owner returns  a direct
    	subclass of GenovaEnumerator
    	@param  owner  the object  to perform the  match operation on
     @param field the field to match
    */
    public static boolean isEnumeratorMethod(Object owner, String field){
        long msgID = 0L;
        Exception ex = null;

        try{
            String capAttribute = field.substring(0, 1).toUpperCase() +
                field.substring(1);
            Method m = owner.getClass()
                            .getMethod("get" + capAttribute, null);

            // Direct subclasses only. GenovaEnumerator itself and deeper subclasses give false, as
            // do primitive return types, whose superclass is null.
            return m.getReturnType()
                    .getSuperclass() == GenovaEnumerator.class;
        } catch(NoSuchMethodException e){
            ex = e;
            msgID = -1509L;
        } finally{
            if(ex != null){
                Object[] msgArgs = {TypeTool.class, field, owner.getClass(), ex.getMessage()};
                Message msg = RuntimeMsg.get(msgID, msgArgs);
                RuntimeLogger.log(msg);
                throw new GenovaClientFrameworkException(ex, msg);
            }
        }

        return false;
    }

    
    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumeratorMethod(int owner, String field){
        return false;
    }

    
    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumeratorMethod(boolean owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumeratorMethod(char owner, String field){
        return false;
    }

    
    /** Returns  true if  owner  itself is  a GenovaEnumerator
    	@param  owner  the object  to perform the  match operation on
     @param field ignored parameter
    */
    public static boolean isEnumerator(Object owner, String field){
        // instanceof matches GenovaEnumerator and its subclasses at any depth, unlike
        // isEnumeratorMethod.
        return owner instanceof GenovaEnumerator;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(int owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(boolean owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(long owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(float owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(char owner, String field){
        return false;
    }

    
    /** Always returns false.
    	<p> -- Singleton version for use in expanded beans. --
    	@param  owner  ignored parameter
     @param field ignored parameter
    */
    public static boolean isEnumerator(byte owner, String field){
        return false;
    }

    
    public static boolean isConsistant(final String t, int i){
        return true;
    }

    
    public static boolean isConsistant(final String t, float i){
        return true;
    }

    
    public static boolean isConsistant(final String t, double i){
        return true;
    }

    
    public static boolean isConsistant(final String t, byte i){
        return true;
    }

    
    public static boolean isConsistant(final String t, char i){
        return true;
    }

    
    public static boolean isConsistant(final String t, boolean i){
        return true;
    }

    
    public static boolean isConsistant(final String t, Date d){
        // False for null or empty t; otherwise the outcome rests on parse.
        return convert(t, d) != null;
    }

    
    public static boolean isConsistant(final String t, GenovaEnumerator ge){
        // convert never returns null here. This therefore gives true, or throws
        // NumberFormatException for a null, empty or non-numeric t; it never returns false.
        return convert(t, ge) != null;
    }

    
    /**  
    	 This function is for fall through and will return true
     */
    public static boolean isConsistant(final String t,
        Object o){
        return true;
    }

    
    /**   Returns true, since the argument is a boolean
     */
    
    public static boolean isBoolean(boolean x){
        return true; // checking that a boolean is a boolean will return true
    }

    
    /**   This function is for fall through and will return false
     */
    public static boolean isBoolean(double x){
        return false; // no other types are tolerated to be converted to boolean without exceptions being thrown
    }

    
    public static boolean isBoolean(String x){
        return false; // no other types are tolerated to be converted to boolean without exceptions being thrown
    }

    
    public static boolean isBoolean(int x){
        return false; // no other types are tolerated to be converted to boolean without exceptions being thrown
    }

    
    public static boolean isBoolean(float x){
        return false; // no other types are tolerated to be converted to boolean without exceptions being thrown
    }

    
    public static boolean isBoolean(long x){
        return false;
    }

    
    public static boolean isBoolean(Date x){
        return false;
    }

    
    public static boolean isBoolean(char x){
        return false;
    }

    
    public static boolean isBoolean(Object x){
        return false; // maybe not correct for Boolean objects
    }

    
    /**
     	Checks a String for value. Nothing except null or empty String is interpreted as false.
     */
    public static boolean hasValue(final String t){
        return (t != null && !t.equals(""));
    }

    
    /** Checks a Date for value. Only null is false.
     */
    public static boolean hasValue(Date d){
        return (d != null);
    }

    
    /** Checks a Numeric for value. Only null or 0 is false.
     */
    public static boolean hasValue(Numeric n){
        return (n != null) && (n.compareTo(0L) != 0);
    }

    
    /** Checks a GenovaEnumerator for value. Only null or 0 is false.
     */
    public static boolean hasValue(GenovaEnumerator e){
        return (e != null) && (e.currentValue != 0);
    }

    
    public static boolean hasValue(int i){
        return i != 0;
    }

    
    /**
     This function can never be false. All boolean values are believed to have a value to check and
     	boolean values are always primitive fields (they can never be null)
     */
    public static boolean hasValue(boolean i){
        return true;
    }

    
    public static boolean hasValue(float i){
        // NaN counts as a value; -0.0 does not.
        return i != 0;
    }

    
    public static boolean hasValue(double i){
        return i != 0;
    }

    
    public static boolean hasValue(long i){
        return i != 0;
    }

    
    public static boolean hasValue(char i){
        return i != 0;
    }

    
    public static boolean hasValue(short i){
        return i != 0;
    }

    
    public static boolean hasValue(byte i){
        return i != 0;
    }

    
    // --- List utilities
    public static List uniqueList(List l,
        GenovaComparator comp){
        // Null or empty input returns l itself; any other input returns a new Vector.
        if((l == null) || (l.size() == 0)) return l; // nothing to do		

        // Sorts the caller's list in place. Each element is compared with the last one kept, so
        // only the first of each run of equal elements survives: [b, a, b] gives [a, b]. Equal
        // elements must end up adjacent, which holds only if comp's ordering agrees with its
        // equals.
        Collections.sort(l, comp);
        Vector retVal = new Vector();

        Iterator i = l.iterator();
        Object current = i.next();
        retVal.add(current);

        while(i.hasNext()){
            Object next = i.next();

            if(comp.equals(current, next)){
                // equal element
            } else{
                retVal.add(next); // copy the first occurrance found
                current = next;
            }
        }

        return retVal;
    }

    
    // _ KEEP For internal use ONLY ______________________________________________________
    
    /** Expands a date String to a valid date format using CustomDate.superDateFormat.
     @return the expanded date String
    */
    public static String superDateFormat(final String d){
        return CustomDate.superDateFormat(d);
    }

    
    // _ GENOVA STYLE SINGLETON RULE _________________________________________
    
    /** Returns an Object containing the passed primitive value.
    */
    public static Object toObject(int i){
        return new Integer(i);
    }

    
    /** Returns an Object containing the passed long value.
    */
    public static Object toObject(long l){
        return new Long(l);
    }

    
    /** Returns an Object containing the passed byte value.
    */
    public static Object toObject(byte b){
        return new Byte(b);
    }

    
    /** Returns an Object containing the passed short value.
    */
    public static Object toObject(short s){
        return new Short(s);
    }

    
    /** Returns an Object containing the passed boolean value.
    */
    public static Object toObject(boolean b){
        return new Boolean(b);
    }

    
    /** Returns an Object containing the passed double value.
    */
    public static Object toObject(double d){
        return new Double(d);
    }

    
    /** Returns an Object containing the passed float value.
    */
    public static Object toObject(float f){
        return new Float(f);
    }

    
    /** Returns an Character containing the passed char value.
    */
    public static Object toObject(char c){
        return new Character(c);
    }

    
    /** Returns an Object from the passed Object value.
    */
    public static Object toObject(Object o){
        return o;
    }

    
    public static String asBeanGetter(String fieldName){
        StringBuffer methodName = new StringBuffer(fieldName);
        // "name" gives "getName". Only the first character changes, so "uRL" gives "getURL". An
        // empty name throws StringIndexOutOfBoundsException.
        methodName.setCharAt(0,
            Character.toUpperCase(methodName.charAt(0)));

        return new StringBuffer().append("get")
                                 .append(methodName.toString())
                                 .toString();
    }

    
    public static String asBeanSetter(String fieldName){
        StringBuffer methodName = new StringBuffer(fieldName);
        // Same rule as asBeanGetter: "name" gives "setName", and an empty name throws
        // StringIndexOutOfBoundsException.
        methodName.setCharAt(0,
            Character.toUpperCase(methodName.charAt(0)));

        return new StringBuffer().append("set")
                                 .append(methodName.toString())
                                 .toString();
    }

    
    /**
    * <p>Checks if a String is whitespace, empty ("") or null.</p>
    * <p/>
    * <pre>
    * isEmpty(null)      = true
    * isEmpty("")        = true
    * isEmpty(" ")       = true
    * isEmpty("bob")     = false
    * isEmpty("  bob  ") = false
    * </pre>
    *
    * @param s the String to check, may be null
    * @return <code>true</code> if the String is null, empty or whitespace
    */
    public static boolean isEmpty(String s){
        return s == null || s.trim().length() == 0;
    }

    
    /**
    * <p>Strips whitespace from the end of a String.</p>
    *
    * <p>This is similar to <code>trim()</code> but removes whitespace.
    * Whitespace is defined by <code>Character.isWhitespace(char)</code>.</p>
    *
    * <p>A <code>null</code> input String returns <code>null</code>.</p>
    *
    * <pre>
    * stripEnd(null)     = null
    * stripEnd("")       = ""
    * stripEnd("abc")    = "abc"
    * stripEnd("abc  ")  = "abc"
    * </pre>
    *
    * @param str the String to remove whitespace from, may be null
    * @return the stripped String, <code>null</code> if null String input
    */
    public static String stripEnd(String str){
        int end;

        if((str == null) || (str.length() == 0)) return str;

        end = str.length();

        // Uses Character.isWhitespace, while isEmpty relies on trim and its test for characters up
        // to U+0020. The two treat some characters differently.
        while((end != 0) && Character.isWhitespace(str.charAt(end - 1)))
            end--;

        return str.substring(0, end);
    }
}
