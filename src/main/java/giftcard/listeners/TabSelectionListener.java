/*
 * Callback told which tab was chosen; TabSelectorClickListener passes 1 or 2.
 */
package giftcard.listeners;

public interface TabSelectionListener {
    void onTabSelected(int tab);
}
