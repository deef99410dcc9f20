package com.jidesoft.swing;

/**
 * Notified by Searchable only when its searching text changes.
 */
public interface SearchableListener
{
    // searchingText is null when the search ends
    void searchingTextChanged(String searchingText);
}
