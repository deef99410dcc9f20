/*
 * Wraps a component and listens for typed keys to build the current search text. It notifies every
 * registered listener each time that text actually changes. It also holds search options for
 * consumers to read: wildcards are on by default, and matching from the start is off.
 */
package com.jidesoft.swing;

import com.jidesoft.utils.WildcardSupport;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public abstract class Searchable
{
    private final JComponent _component;
    private final List<SearchableListener> _listeners = new ArrayList<>();
    private boolean _wildcardEnabled = true;
    private boolean _fromStart;
    private String _searchingText = "";

    public Searchable(JComponent component)
    {
        _component = component;
        component.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                // The text is rebuilt from the previous search text, one key at a time.
                char c = e.getKeyChar();
                String text = _searchingText;
                // Escape clears the text, and listeners then receive null instead of "" as the
                // signal that the search ended.
                if (c == KeyEvent.VK_ESCAPE)
                {
                    text = "";
                }
                else if (c == '\b' && !text.isEmpty())
                {
                    // Backspace drops one character, so "re" becomes "r"; on empty text, it falls
                    // through to the printable check and changes nothing.
                    text = text.substring(0, text.length() - 1);
                }
                else if (!Character.isISOControl(c) && !e.isControlDown() && !e.isAltDown())
                {
                    // Only printable characters typed without Ctrl or Alt extend the text, so
                    // shortcuts never alter the search.
                    text += c;
                }
                // Listeners hear only real changes, so pressing Escape while the text is already
                // empty notifies nobody.
                if (!text.equals(_searchingText))
                {
                    _searchingText = text;
                    for (SearchableListener listener : _listeners)
                    {
                        listener.searchingTextChanged(c == KeyEvent.VK_ESCAPE ? null : text);
                    }
                }
            }
        });
    }

    public JComponent getComponent()
    {
        return _component;
    }

    public void addSearchableListener(SearchableListener listener)
    {
        _listeners.add(listener);
    }

    public void removeSearchableListener(SearchableListener listener)
    {
        _listeners.remove(listener);
    }

    public boolean isSearchableListenerInstalled(SearchableListener listener)
    {
        return _listeners.contains(listener);
    }

    public boolean isWildcardEnabled()
    {
        return _wildcardEnabled;
    }

    public void setWildcardEnabled(boolean wildcardEnabled)
    {
        _wildcardEnabled = wildcardEnabled;
    }

    public WildcardSupport getWildcardSupport()
    {
        // Each call returns a fresh converter.
        return new WildcardSupport();
    }

    public boolean isFromStart()
    {
        return _fromStart;
    }

    public void setFromStart(boolean fromStart)
    {
        _fromStart = fromStart;
    }
}
