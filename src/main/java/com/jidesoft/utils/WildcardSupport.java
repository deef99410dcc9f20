/*
 * Turns a wildcard into a regular expression: '?' matches one character, '*' matches any run, and
 * everything else is quoted, so "R?D" becomes "\QR\E.\QD\E".
 */
package com.jidesoft.utils;

import java.util.regex.Pattern;

public class WildcardSupport
{
    public String convert(String wildcard)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : wildcard.toCharArray())
        {
            regex.append(c == '?' ? "." : c == '*' ? ".*" : Pattern.quote(String.valueOf(c)));
        }
        return regex.toString();
    }
}
