/*
 * Holds the current item list and a separate set of selected items. select and deselect change the
 * set and, for Selectable items, the item's own flag. The read methods walk the item list and test
 * membership in the set, so their results follow item order and ignore selected values that are
 * not in the list.
 */
package velrato.android.common.presentation.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which of a list's items are selected. Items that are {@link Selectable} are told when they
 * are selected or deselected; only those count for "all selected". The selection is kept in the
 * order of the items.
 */
public class Selector<T> {

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up here; the
     * selection is pruned only in setItems.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Membership uses equals and hashCode, so two equal items count as one selection.
     */
    private final Set<T> selected = new LinkedHashSet<>();

    public List<T> getItems() {
        return items;
    }

    /** New items replace the old ones; selected items that are no longer there leave the selection. */
    public void setItems(List<T> items) {
        this.items = items;
        // Keeps only the selected elements that the new list contains: selected {a, b} with new
        // items [b, c] leaves {b}. Removed items are not told to deselect, so their own flag stays
        // set.
        selected.retainAll(items);
    }

    public void select(T item) {
        // Selecting an item that is already selected leaves the set unchanged but still calls the
        // item's select.
        selected.add(item);
        if (item instanceof Selectable) {
            ((Selectable) item).select();
        }
    }

    public void deselect(T item) {
        selected.remove(item);
        if (item instanceof Selectable) {
            ((Selectable) item).deselect();
        }
    }

    public void deselectAll() {
        // Loops over a copy because deselect removes from the set being iterated, which would
        // otherwise throw ConcurrentModificationException.
        for (T item : new ArrayList<>(selected)) {
            deselect(item);
        }
    }

    /** Whether every selectable item is selected (false when there is none). */
    public boolean areAllSelected() {
        boolean anySelectable = false;
        for (T item : items) {
            if (item instanceof Selectable) {
                anySelectable = true;
                if (!selected.contains(item)) {
                    return false;
                }
            }
        }
        return anySelectable;
    }

    /** The selected items, in the order of the items. */
    public List<T> getSelectedItems() {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (selected.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The items the selection's actions apply to: the selected items, in the order of the items. */
    public List<T> getMasterList() {
        return getSelectedItems();
    }

    /** The selection as it stands, not to be changed by the caller. */
    public List<T> getMasterSelectionList() {
        return Collections.unmodifiableList(getSelectedItems());
    }
}
