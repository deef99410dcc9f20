/*
 * Static helpers that capture and restore a tree's expanded paths and selection, and expand or
 * collapse its rows. Saving before a model change and loading afterwards brings the previous view
 * back.
 */
package com.jidesoft.tree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeUtils
{
    public static Enumeration saveExpansionStateByTreePath(JTree tree)
    {
        // JTree returns the currently expanded paths under the root, or null if the root itself is
        // not expanded.
        return tree.getExpandedDescendants(new TreePath(tree.getModel().getRoot()));
    }

    public static void loadExpansionStateByTreePath(JTree tree, Enumeration expansionState)
    {
        while (expansionState.hasMoreElements())
        {
            tree.expandPath((TreePath) expansionState.nextElement());
        }
    }

    public static TreePath[] saveSelection(JTree tree)
    {
        return tree.getSelectionPaths();
    }

    public static void loadSelection(JTree tree, TreePath[] selectionPaths)
    {
        tree.setSelectionPaths(selectionPaths);
    }

    public static void expandAll(JTree tree, boolean expand)
    {
        // The row count is reread on each pass, so rows revealed by expanding are visited too and
        // the whole tree opens; collapsing a visible root's row first leaves one row.
        for (int row = 0; row < tree.getRowCount(); row++)
        {
            if (expand)
            {
                tree.expandRow(row);
            }
            else
            {
                tree.collapseRow(row);
            }
        }
    }
}
