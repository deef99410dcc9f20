/*
 * Wraps a JTree's model in a FilterableTreeModel so that the search text of a TreeSearchable
 * shrinks the tree to the matching nodes. installFilterableModel swaps the wrapper in, and
 * uninstallFilterableModel puts the wrapped model back. Both detach the "model" property listener
 * around their own setModel calls, so this object does not react to its own swap.
 * needReinstallFilterableModel reports when some other model replaced the wrapper. applyFilter
 * rebuilds a single wildcard filter for each search text and keeps expansion and selection by tree
 * path across the refilter.
 */
package com.jidesoft.tree;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.filter.WildcardFilter;
import com.jidesoft.grid.ShrinkSearchableSupport;
import com.jidesoft.grouper.ObjectGrouper;
import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.TreeSearchable;
import com.jidesoft.utils.WildcardSupport;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeShrinkSearchableSupport extends ShrinkSearchableSupport
{
    private FilterableTreeModel filterableModel;

    public TreeShrinkSearchableSupport(Searchable searchable)
    {
        super(searchable);
        // The base constructor has already run when the type check fails, so a non-tree searchable
        // still ends in IllegalArgumentException.
        if (_searchable instanceof TreeSearchable)
        {
            return;
        }
        throw new IllegalArgumentException("The searchable instance should be TreeSearchable for TreeShrinkSearchableSupport");
    }

    @Override
    protected boolean needReinstallFilterableModel(PropertyChangeEvent evt)
    {
        // True only when the tree itself fires the event, a wrapper is installed, and the new
        // model is not that wrapper, meaning outside code replaced the model.
        return evt.getSource() == _searchable.getComponent() && this.filterableModel != null && evt.getNewValue() != this.filterableModel;
    }

    @Override
    public void installFilterableModel()
    {
        if (_searchable.getComponent() instanceof JTree)
        {
            if (!_searchable.isSearchableListenerInstalled(this))
            {
                _searchable.addSearchableListener(this);
            }
            this.filterableModel = createFilterableTreeModel(((JTree) _searchable.getComponent()).getModel());
            _searchable.getComponent().removePropertyChangeListener("model", this);
            ((JTree) _searchable.getComponent()).setModel(this.filterableModel);
            _searchable.getComponent().addPropertyChangeListener("model", this);
        }
    }

    /**
     * Creates a filterable tree model wrapping the given model. You can override it to return the filterable model of your own.
     *
     * @param model the actual tree model
     * @return the filterable tree model
     */
    protected FilterableTreeModel createFilterableTreeModel(TreeModel model)
    {
        // With both flags set, filters are tested on leaves and parents left with no visible
        // children are hidden.
        FilterableTreeModel treeModel = new FilterableTreeModel(model);
        treeModel.setHideEmptyParentNode(true);
        treeModel.setMatchesLeafNodeOnly(true);
        return treeModel;
    }

    @Override
    public void uninstallFilterableModel()
    {
        _searchable.getComponent().removePropertyChangeListener("model", this);
        // A null wrapper means nothing is installed, so the tree model is left alone; the listener
        // is still removed above.
        if (this.filterableModel == null)
        {
            return;
        }
        _searchable.removeSearchableListener(this);
        ((JTree) _searchable.getComponent()).setModel(this.filterableModel.getActualModel());
        this.filterableModel = null;
    }

    @Override
    protected void applyFilter(String searchingText)
    {
        // Expansion and selection are captured as tree paths before any filter changes, because
        // rebuilding the filtered structure can change the rows.
        Enumeration expansionState = null;
        TreePath[] selectionPaths = null;
        if (_searchable.getComponent() instanceof JTree)
        {
            expansionState = TreeUtils.saveExpansionStateByTreePath(
                    (JTree) _searchable.getComponent());
            selectionPaths = TreeUtils.saveSelection((JTree) _searchable.getComponent());
        }
        // Old filters are always dropped; with null or empty text no new one is added, so applying
        // filters shows the full tree.
        this.filterableModel.clearFilters();
        if ((searchingText != null) && (searchingText.length() > 0))
        {
            if (_searchable.isWildcardEnabled())
            {
                WildcardSupport wildcardSupport = _searchable.getWildcardSupport();
                if (wildcardSupport != null) {
                    // The wildcard syntax is turned into a regex, which the pattern below
                    // compiles.
                    searchingText = wildcardSupport.convert(searchingText);
                }
            }
            WildcardFilter filter = new WildcardFilter(searchingText)
            {
                private static final long serialVersionUID = -8657334053362079212L;

                @Override
                protected String convertElementToString(Object element)
                {
                    ObjectGrouper objectGrouper = getObjectGrouper();
                    // When a grouper is set, its value for the node is matched instead of the node
                    // itself.
                    Object value = objectGrouper == null ? element : objectGrouper.getValue(element);
                    // The outer class's conversion is tried first, then the filter's default, then
                    // ObjectConverterManager on the value.
                    String string = TreeShrinkSearchableSupport.this.convertElementToString(value);
                    if (string == null)
                    {
                        // fall back to the filter's default conversion
                        string = super.convertElementToString(element);
                    }
                    if (string == null)
                    {
                        string = ObjectConverterManager.toString(value);
                    }
                    return string;
                }

                @Override
                protected Pattern createRegexPattern()
                {
                    // With begin-with on, "^" anchors the match to the start of the node text.
                    return Pattern.compile(isBeginWith() ? "^" + getPattern() : getPattern(), isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE);
                }
            };
            // With from-start on, the text "ab" matches "abc" but not "cab"; end-with stays off,
            // so a match may end anywhere in the node text.
            filter.setBeginWith(_searchable.isFromStart());
            filter.setEndWith(false);
            this.filterableModel.addFilter(filter);
        }

        // Applying the filters rebuilds which nodes the wrapper exposes to the tree.
        this.filterableModel.setFiltersApplied(true);

        if (_searchable.getComponent() instanceof JTree)
        {
            if (expansionState != null)
            {
                TreeUtils.loadExpansionStateByTreePath(
                        (JTree) _searchable.getComponent(), expansionState);
            }
            if (selectionPaths != null)
            {
                TreeUtils.loadSelection((JTree) _searchable.getComponent(), selectionPaths);
            }
        }
        // Every node is expanded last, so all remaining matches are visible even where the
        // restored state had them collapsed.
        TreeUtils.expandAll((JTree) _searchable.getComponent(), true);
    }

    @Override
    protected int getActualIndexAt(int visualIndex)
    {
        // Rows map one to one because the filtered model already supplies the visible rows.
        return visualIndex;
    }

    @Override
    protected int getVisualIndexAt(int actualIndex)
    {
        return actualIndex;
    }

    @Override
    protected boolean isRestoreSelection(int row, int actualRow)
    {
        // Selection is never restored by row here; applyFilter restores it by tree path instead.
        return false;
    }
}
