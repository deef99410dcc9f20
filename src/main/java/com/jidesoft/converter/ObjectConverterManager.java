/*
 * Converts any object to text, turning null into an empty string.
 */
package com.jidesoft.converter;

public class ObjectConverterManager
{
    public static String toString(Object object)
    {
        return object == null ? "" : object.toString();
    }
}
