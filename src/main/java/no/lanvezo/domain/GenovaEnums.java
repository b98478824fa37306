package no.lanvezo.domain;

import java.util.List;

/**
 * Enum handling<br/>
 * Only int values are supported
 *
 */
public interface GenovaEnums {

    /**
     * Integer.MIN_VALUE marks "no match", so no real enum may use that value.
     */
    public static final int NO_VALUE = Integer.MIN_VALUE;
    
    /**
     * Convert an enum name to its corresponding value
     * @param enum_name enum type/class name
     * @param attribute_name attribute name of the enum
     * @return value of the enum or NO_VALUE if nothing matches
     */
    int toValue(String enum_name, String attribute_name);
    
    /**
     * Convert an enum value to its corresponding name
     * @param enum_name enum type/class
     * @param attribute_value attribute value of the enum
     * @return name of the enum
     */
    String toName(String enum_name, int attribute_value);
    
    /**
     * Assigns an enum attribute to the specified domain object
     * @param object domain object
     * @param attribute_name attribute name
     * @param attribute_value attribute value
     */
    void enumAssign(Object object, String attribute_name, Object attribute_value);
    
    /**
     * Get all enum attributes (value/name tuples)
     * @param enum_name enum type/class name
     */
    List allEnums(String enum_name);
}
