/*
 * Decides whether a value is rejected by matching its text against a regular expression built from
 * the stored pattern. The expression can be anchored to the start or end of the text. Matching
 * always ignores case, because the case-sensitivity flag is fixed to false.
 */
package com.jidesoft.filter;

import com.jidesoft.grouper.ObjectGrouper;

import java.io.Serializable;
import java.util.regex.Pattern;

public class WildcardFilter implements Serializable
{
    private final String _pattern;
    private boolean _beginWith;
    private boolean _endWith;

    public WildcardFilter(String pattern)
    {
        _pattern = pattern;
    }

    public String getPattern()
    {
        return _pattern;
    }

    public boolean isBeginWith()
    {
        return _beginWith;
    }

    public void setBeginWith(boolean beginWith)
    {
        _beginWith = beginWith;
    }

    public void setEndWith(boolean endWith)
    {
        _endWith = endWith;
    }

    public boolean isCaseSensitive()
    {
        return false;
    }

    public ObjectGrouper getObjectGrouper()
    {
        return null;
    }

    /**
     * True when no part of the value's text matches, so a value is kept if the pattern occurs
     * anywhere in it; for example, "re" keeps "Red" and rejects "blue".
     */
    public boolean isValueFiltered(Object value)
    {
        return !createRegexPattern().matcher(convertElementToString(value)).find();
    }

    protected String convertElementToString(Object element)
    {
        return element == null ? null : element.toString();
    }

    protected Pattern createRegexPattern()
    {
        // The pattern is used as a regex exactly as given, so wildcards must be converted before
        // it gets here; "^" and "$" are added only when their flags are set.
        return Pattern.compile((_beginWith ? "^" : "") + _pattern + (_endWith ? "$" : ""), isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE);
    }
}
