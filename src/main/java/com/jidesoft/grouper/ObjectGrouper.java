/*
 * Maps one value to another derived value through a single method.
 */
package com.jidesoft.grouper;

public interface ObjectGrouper
{
    Object getValue(Object value);
}
