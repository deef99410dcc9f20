/*
 * Makes a tree searchable by typing, with no behavior beyond the base class.
 */
package com.jidesoft.swing;

import javax.swing.JTree;

public class TreeSearchable extends Searchable
{
    public TreeSearchable(JTree tree)
    {
        super(tree);
    }
}
