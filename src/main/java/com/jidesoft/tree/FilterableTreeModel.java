/*
 * Wraps another tree model. When filters are applied, it exposes only the children that survive
 * filtering. The visible children come from a snapshot that maps each node to its shown child
 * list, built when filtering is switched on. Filters and option flags therefore take effect only
 * on the next call to enable filtering. Leaf tests, the root and edits always go straight to the
 * wrapped model.
 */
package com.jidesoft.tree;

import com.jidesoft.filter.WildcardFilter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FilterableTreeModel extends DefaultTreeModel
{
    private final TreeModel _actualModel;
    private final List<WildcardFilter> _filters = new ArrayList<>();
    /**
     * Keyed by identity, so equal but distinct nodes keep separate child lists; it is empty while
     * filters are off.
     */
    private final Map<Object, List<Object>> _shownChildren = new IdentityHashMap<>();
    private boolean _filtersApplied;
    private boolean _hideEmptyParentNode;
    private boolean _matchesLeafNodeOnly;

    public FilterableTreeModel(TreeModel actualModel)
    {
        super(null);
        _actualModel = actualModel;
    }

    public TreeModel getActualModel()
    {
        return _actualModel;
    }

    public void addFilter(WildcardFilter filter)
    {
        _filters.add(filter);
    }

    public void clearFilters()
    {
        _filters.clear();
    }

    public void setHideEmptyParentNode(boolean hideEmptyParentNode)
    {
        _hideEmptyParentNode = hideEmptyParentNode;
    }

    public void setMatchesLeafNodeOnly(boolean matchesLeafNodeOnly)
    {
        _matchesLeafNodeOnly = matchesLeafNodeOnly;
    }

    public void setFiltersApplied(boolean filtersApplied)
    {
        _filtersApplied = filtersApplied;
        // The snapshot is rebuilt from scratch on every call, so any filter or flag changes made
        // since the last call appear only now.
        _shownChildren.clear();
        if (filtersApplied)
        {
            // The root's own result is ignored, so the root always stays visible, even when
            // nothing below it matches.
            collectShownChildren(getRoot());
        }
        // One structure change at the root makes every view reread the whole tree.
        fireTreeStructureChanged(this, new Object[] {getRoot()}, null, null);
    }

    /**
     * Post-order walk that records each visited node's kept children, including empty lists for
     * leaves. It returns whether the parent should list this node.
     */
    private boolean collectShownChildren(Object node)
    {
        List<Object> children = new ArrayList<>();
        for (int i = 0; i < _actualModel.getChildCount(node); i++)
        {
            Object child = _actualModel.getChild(node, i);
            if (collectShownChildren(child))
            {
                children.add(child);
            }
        }
        _shownChildren.put(node, children);
        if (_actualModel.isLeaf(node))
        {
            // A leaf is kept only if every filter passes its text.
            return !isFilteredOut(node);
        }
        // A parent is kept when some child is kept, or when empty parents are not hidden.
        // Otherwise its own text must pass, and only when leaf-only matching is off. For example,
        // with filter "re", "colors" is kept because "red" is kept.
        return !children.isEmpty() || !_hideEmptyParentNode || (!_matchesLeafNodeOnly && !isFilteredOut(node));
    }

    private boolean isFilteredOut(Object node)
    {
        // Any rejecting filter hides the node, so with no filters nothing is hidden.
        return _filters.stream().anyMatch(filter -> filter.isValueFiltered(node));
    }

    @Override
    public Object getRoot()
    {
        return _actualModel.getRoot();
    }

    @Override
    public boolean isLeaf(Object node)
    {
        return _actualModel.isLeaf(node);
    }

    @Override
    public Object getChild(Object parent, int index)
    {
        // While filtering is on, indices are positions in the shown list and differ from the
        // wrapped model's indices once siblings are hidden.
        return _filtersApplied ? _shownChildren.get(parent).get(index) : _actualModel.getChild(parent, index);
    }

    @Override
    public int getChildCount(Object parent)
    {
        return _filtersApplied ? _shownChildren.get(parent).size() : _actualModel.getChildCount(parent);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        return _filtersApplied ? _shownChildren.get(parent).indexOf(child) : _actualModel.getIndexOfChild(parent, child);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        _actualModel.valueForPathChanged(path, newValue);
    }
}
