package fr.dordemex.celestlab.celestlabx.generic;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores parameters as a (map of) list of objects.
 */

public class Params
{
    /**
     * A parameter element (value + type)
     */
    class Elem
    {
        /**
         * value of the parameter
         */
        Object[] value;

        /**
         * Type of the parameter
         */
        String type;

        /**
         * Element constructor
         * 
         * @param value
         * @param type
         */
        Elem(Object[] value, String type) {
            // The array is stored as given, without a copy, so changes the caller makes afterwards
            // are seen by later reads.
            this.value = value;
            this.type = type;
        }
    }

    /**
     * (Empty) parameters constructor
     */
    public Params() {
    }

    /**
     * Map (name -> value)
     */
    private Map<String, Elem> params = new HashMap<String, Elem>();

    /**
     * Add an Integer
     * 
     * @param name
     *            Name of the parameter
     * @param value
     *            Value of the parameter
     */
    public void addInteger(String name, Integer value) {
        // The type tag is the simple class name, e.g. "Integer". Reads must use the same tag, so a
        // value added as Double cannot be read back as Integer.
        put(name, new Object[] { value }, Integer.class.getSimpleName());
    }

    /**
     * (Try) get a Integer
     * 
     * @param name
     *            Name of the Integer to get
     * @return Integer value
     * @throws ParamException
     *             if not found or wrong type
     */
    public Integer getInteger(String name) throws ParamException {
        Object value = get1(name, Integer.class.getSimpleName());
        // A value stored as null unboxes here and throws NullPointerException instead of
        // ParamException.
        return new Integer((Integer) value);
    }

    /**
     * (Try) get an array of Integers
     * 
     * @param name
     *            Name of the Integers array to get
     * @return Integers array
     * @throws ParamException
     */
    public Integer[] getIntegerArray(String name) throws ParamException {
        Object[] values = get(name, Integer.class.getSimpleName());
        // This works on a value added with addInteger too, returning a one-element array. The
        // result is a new typed array, separate from the stored one.
        return Arrays.copyOf(values, values.length, Integer[].class);
    }

    /**
     * Add a String
     * 
     * @param name
     *            Name of the parameter
     * @param value
     *            Value of the parameter
     */
    public void addString(String name, String value) {
        put(name, new Object[] { value }, String.class.getSimpleName());
    }

    /**
     * Add an array of Strings
     * 
     * @param name
     *            Name of the parameter
     * @param values
     *            Values of the parameter
     */
    public void addStringArray(String name, String[] values) {
        // A null array is stored as an empty one. getStringArray then returns an empty array,
        // while getString rejects it because it does not hold exactly one element.
        put(name, values, String.class.getSimpleName());
    }

    /**
     * (Try) get a String
     * 
     * @param name
     *            Name of the string to get
     * @return String value
     * @throws ParamException
     *             if not found or wrong type
     */
    public String getString(String name) throws ParamException {
        Object value = get1(name, String.class.getSimpleName());
        // A String stored as null makes this constructor throw NullPointerException.
        return new String((String) value);
    }

    /**
     * (Try) get an array of Strings
     * 
     * @param name
     *            Name of the strings array to get
     * @return Array of strings
     * @throws ParamException
     */
    public String[] getStringArray(String name) throws ParamException {
        Object[] values = get(name, String.class.getSimpleName());
        return Arrays.copyOf(values, values.length, String[].class);
    }

    /**
     * Add a Double
     * 
     * @param name
     *            Name of the parameter
     * @param value
     *            Value of the parameter
     */
    public void addDouble(String name, Double value) {
        put(name, new Object[] { value }, Double.class.getSimpleName());
    }

    /**
     * (Try) get a Double
     * 
     * @param name
     *            Name of the Double to get
     * @return Double value
     * @throws ParamException
     *             if not found or wrong type
     */
    public Double getDouble(String name) throws ParamException {
        Object value = get1(name, Double.class.getSimpleName());
        return new Double((Double) value);
    }

    /**
     * (Try) get an array of Doubles
     * 
     * @param name
     *            Name of the Doubles to get
     * @return Array of Doubles
     * @throws ParamException
     */
    public Double[] getDoubleArray(String name) throws ParamException {
        Object[] values = get(name, Double.class.getSimpleName());
        return Arrays.copyOf(values, values.length, Double[].class);
    }

    /**
     * Add a Boolean
     * 
     * @param name
     *            Name of the parameter
     * @param value
     *            Value of the parameter
     */
    public void addBoolean(String name, Boolean value) {
        put(name, new Object[] { value }, Boolean.class.getSimpleName());
    }

    /**
     * (Try) get a Boolean
     * 
     * @param name
     *            Name of the Boolean to get
     * @return Boolean value
     * @throws ParamException
     *             if not found or wrong type
     */
    public Boolean getBoolean(String name) throws ParamException {
        Object value = get1(name, Boolean.class.getSimpleName());
        return new Boolean((Boolean) value);
    }

    /**
     * (Try) get an array of Booleans
     * 
     * @param name
     *            Name of the Booleans to get
     * @return Array of Booleans
     * @throws ParamException
     */
    public Boolean[] getBooleanArray(String name) throws ParamException {
        Object[] values = get(name, Boolean.class.getSimpleName());
        return Arrays.copyOf(values, values.length, Boolean[].class);
    }

    /**
     * Check parameter exists
     * 
     * @param name
     *            Name of the parameter to check
     * @return true if exists else false
     */
    public boolean exists(String name) {
        // This only checks the name, so it is true whatever the stored type or length.
        if (params.containsKey(name)) {
            return true;
        }
        return false;
    }

    /**
     * Add an entry to the list
     * 
     * @param name
     *            Name of the parameter
     * @param value
     *            Value of the parameter
     * @param type
     *            Type of the parameter
     */
    private void put(String name, Object[] value, String type) {
        Object[] v = value;
        if (v == null) {
            // Null is normalised to an empty array, so get never returns null and callers can read
            // its length directly.
            v = new Object[0];
        }
        // Adding an existing name replaces the previous entry, and its type may change.
        params.put(name, new Elem(v, type));
    }

    /**
     * (Try) get param
     * 
     * @param name
     *            Name of the parameter to get
     * @param type
     *            Type of the parameter to get
     * @return array value (has to be cast in the correct type)
     * @throws ParamException
     *             if not found or wrong type
     */
    private Object[] get(String name, String type) throws ParamException {
        Elem e = params.get(name);
        // A missing name and a type mismatch give the same error, so callers cannot tell them
        // apart.
        if (e == null || !type.equals(e.type)) {
            throw new ParamException(name, "not found or wrong type");
        }
        return e.value;
    }

    /**
     * (Try) get single value param
     * 
     * @param name
     *            Name of the parameter to get
     * @param type
     *            Type of the parameter to get
     * @return the single value of the parameter
     * @throws ParamException
     *             if not found or wrong type
     */
    private Object get1(String name, String type) throws ParamException {
        Elem e = params.get(name);
        // Only exactly one element is accepted, so a two-element String array read through
        // getString fails.
        if (e == null || !type.equals(e.type) || e.value == null || e.value.length != 1) {
            throw new ParamException(name, "not found or wrong type");
        }
        // The element itself may be null if it was added as null.
        return e.value[0];
    }
}
