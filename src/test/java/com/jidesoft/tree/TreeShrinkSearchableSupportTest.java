/*
 * Drives the tree search support by sending typed keys to a default JTree and reading back its
 * visible rows. The tests check that typing narrows the rows and that Escape restores the full
 * tree and its selection. They also cover the wildcard and from-start options, uninstalling, a
 * model set later, and the rejection of non-tree searchables.
 */
package com.jidesoft.tree;

import static org.junit.Assert.assertEquals;

import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.TreeSearchable;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

public class TreeShrinkSearchableSupportTest
{
    private final JTree _tree = new JTree();
    private final TreeSearchable _searchable = new TreeSearchable(_tree);
    /**
     * Captured before the constructor installs the filtering model, so this is the tree's own
     * model that uninstalling must bring back.
     */
    private final TreeModel _model = _tree.getModel();
    private final TreeShrinkSearchableSupport _support = new TreeShrinkSearchableSupport(_searchable);

    public TreeShrinkSearchableSupportTest()
    {
        _support.installFilterableModel();
    }

    /**
     * Sends each character as a KEY_TYPED event straight to every key listener. It returns each
     * visible row's last path component followed by a comma.
     */
    private String type(String keys)
    {
        for (char c : keys.toCharArray())
        {
            for (KeyListener listener : _tree.getKeyListeners())
            {
                listener.keyTyped(new KeyEvent(_tree, KeyEvent.KEY_TYPED, 0, 0, 0, c));
            }
        }
        String rows = "";
        for (int row = 0; row < _tree.getRowCount(); row++)
        {
            rows += _tree.getPathForRow(row).getLastPathComponent() + ",";
        }
        return rows;
    }

    @Test
    public void typingShrinksTheTree()
    {
        // Row 2 is "sports" while the tree is collapsed, which is why that selection comes back
        // after Escape.
        _tree.setSelectionRow(2);
        assertEquals("JTree,colors,red,", type("re"));
        // Backspace leaves "r", which also admits soccer and ravioli; "food" shows because it has
        // a shown child.
        assertEquals("JTree,colors,red,sports,soccer,food,ravioli,", type("\b"));
        // Escape ends the search, and all 16 rows of the default tree are visible, one split entry
        // per row.
        assertEquals(16, type("\u001b").split(",").length);
        assertEquals("[JTree, sports]", _tree.getSelectionPath().toString());
    }

    @Test
    public void matchingOptions()
    {
        // Case is ignored and '?' stands for one character, so "R?D" finds "red".
        assertEquals("JTree,colors,red,", type("R?D"));
        // Each search after the first starts with Escape to clear the previous text.
        assertEquals("JTree,sports,hockey,", type("\u001bh*y"));
        _searchable.setFromStart(true);
        // Anchored at the start, "s" keeps sports and soccer but not "basketball".
        assertEquals("JTree,sports,soccer,", type("\u001bs"));
        // With wildcards on, '.' is quoted, so nothing matches and only the root row remains.
        assertEquals("JTree,", type("\u001br.d"));
        _searchable.setWildcardEnabled(false);
        // With wildcards off, '.' is a regex wildcard and, still anchored, matches "red".
        assertEquals("JTree,colors,red,", type("\u001br.d"));
    }

    @Test
    public void uninstallRestoresTheModel()
    {
        type("re");
        _support.uninstallFilterableModel();
        assertEquals(_model, _tree.getModel());
        // After uninstalling, typing filters nothing and the original collapsed rows stay.
        assertEquals("JTree,colors,sports,food,", type("x"));
    }

    @Test
    public void modelSetLaterIsWrapped()
    {
        _tree.setModel(new JTree().getModel());
        // A model set after installation is still wrapped and filtered.
        assertEquals("JTree,colors,red,", type("re"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesOtherSearchables()
    {
        // The constructor must reject a searchable that is not a TreeSearchable.
        new TreeShrinkSearchableSupport(new Searchable(_tree)
        {
        });
    }
}
