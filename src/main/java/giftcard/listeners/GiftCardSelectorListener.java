/*
 * Callbacks for a gift card selector's visibility and position changes.
 */
package giftcard.listeners;

public interface GiftCardSelectorListener {
    void onHidden();

    void onPositionChanged(int position);

    void onShown();

    void onVisibilityChanged(boolean visible);
}
