/*
 * Listens to a searchable component for changes to the typed text and hands each new text to the
 * filtering step. It also listens for property changes and reinstalls the filtering model when a
 * change calls for it. Subclasses supply four pieces: installing and removing the model, the
 * filtering itself, and the mapping between visual and actual indices. Selection is restored row
 * by row.
 */
package com.jidesoft.grid;

import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.SearchableListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class ShrinkSearchableSupport implements SearchableListener, PropertyChangeListener
{
    protected final Searchable _searchable;

    public ShrinkSearchableSupport(Searchable searchable)
    {
        _searchable = searchable;
    }

    public abstract void installFilterableModel();

    public abstract void uninstallFilterableModel();

    protected abstract boolean needReinstallFilterableModel(PropertyChangeEvent evt);

    protected abstract void applyFilter(String searchingText);

    protected abstract int getActualIndexAt(int visualIndex);

    protected abstract int getVisualIndexAt(int actualIndex);

    protected abstract boolean isRestoreSelection(int row, int actualRow);

    // null lets the filter convert the element
    protected String convertElementToString(Object element)
    {
        return null;
    }

    @Override
    public void searchingTextChanged(String searchingText)
    {
        applyFilter(searchingText);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (needReinstallFilterableModel(evt))
        {
            // Which events count as needing a reinstall is left entirely to the subclass.
            installFilterableModel();
        }
    }
}
