/*
 * Window.Callback base class that passes each listed call straight to the wrapped callback and
 * returns its result unchanged. The forwards are final, so a subclass cannot intercept them. A
 * subclass supplies the remaining Window.Callback methods, such as dispatchKeyEvent,
 * dispatchTouchEvent, onContentChanged and onWindowFocusChanged, and that is where its own
 * behavior goes.
 */
package app.window;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public abstract class WindowCallbackWrapper implements Window.Callback {
    /**
     * Every forward dereferences this without a check, so a null callback makes the first
     * forwarded call throw NullPointerException.
     */
    public final Window.Callback delegate;

    public WindowCallbackWrapper(Window.Callback callback) {
        this.delegate = callback;
    }

    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Booleans from the delegate pass through as they are; true reports the event as consumed.
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    public final void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    public final void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    public final void onAttachedToWindow() {
        // Attach, detach and action-mode notifications are void and only relayed.
        this.delegate.onAttachedToWindow();
    }

    public final boolean onCreatePanelMenu(int i, Menu menu) {
        // The panel methods hand the feature id and menu through unchanged, so the delegate
        // decides whether the panel shows.
        return this.delegate.onCreatePanelMenu(i, menu);
    }

    public final View onCreatePanelView(int i) {
        // A null return from the delegate is passed back as well.
        return this.delegate.onCreatePanelView(i);
    }

    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(i, menuItem);
    }

    public final boolean onMenuOpened(int i, Menu menu) {
        return this.delegate.onMenuOpened(i, menu);
    }

    public final void onPanelClosed(int i, Menu menu) {
        this.delegate.onPanelClosed(i, menu);
    }

    public final void onPointerCaptureChanged(boolean z) {
        this.delegate.onPointerCaptureChanged(z);
    }

    public final boolean onPreparePanel(int i, View view, Menu menu) {
        return this.delegate.onPreparePanel(i, view, menu);
    }

    public final void onProvideKeyboardShortcuts(List list, Menu menu, int i) {
        // The delegate fills the shortcut list in place; nothing is added here.
        this.delegate.onProvideKeyboardShortcuts(list, menu, i);
    }

    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    public final boolean onSearchRequested(SearchEvent searchEvent) {
        // Both onSearchRequested overloads are forwarded separately, so the delegate sees
        // whichever one the window calls.
        return this.delegate.onSearchRequested(searchEvent);
    }

    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    /**
     * The overload with an int mode keeps that mode when forwarding.
     */
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.delegate.onWindowStartingActionMode(callback, i);
    }
}
