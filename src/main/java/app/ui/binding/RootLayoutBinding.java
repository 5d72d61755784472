/*
 * Wraps one root view group plus one extra content object for any of several layouts, with the
 * layout kind passed in as an integer. getRoot casts the stored root to the container class
 * assigned to that variant, so each variant must be paired with a root of the matching class.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;

public final class RootLayoutBinding implements ViewBinding {
    // Tells which of the layouts sharing this class was bound.
    public final int layoutVariant;
    public final ViewGroup root;
    public final Object content;

    /**
     * Nothing here checks variant against root's actual class; a mismatch surfaces only when
     * getRoot casts.
     */
    public RootLayoutBinding(ViewGroup root, int variant, Object content) {
        this.layoutVariant = variant;
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        // For example, variant 5 expects a FlowLayout and variant 4 a FrameLayout. Any value from
        // 13 up, or below 0, takes default and needs a ConstraintLayout, or the cast throws
        // ClassCastException.
        switch(this.layoutVariant) {
            case 0: {
                return (LinearLayout)this.root;
            }
            case 1: {
                return (RelativeLayout)this.root;
            }
            case 2: {
                return (LinearLayout)this.root;
            }
            case 3: {
                return (LinearLayout)this.root;
            }
            case 4: {
                return (FrameLayout)this.root;
            }
            case 5: {
                return (FlowLayout)this.root;
            }
            case 6: {
                return (LinearLayout)this.root;
            }
            case 7: {
                return (RelativeLayout)this.root;
            }
            case 8: {
                return (ConstraintLayout)this.root;
            }
            case 9: {
                return (ConstraintLayout)this.root;
            }
            case 10: {
                return (LinearLayout)this.root;
            }
            case 11: {
                return (LinearLayout)this.root;
            }
            case 12: {
                return (RelativeLayout)this.root;
            }
            default: {
                return (ConstraintLayout)this.root;
            }
        }
    }
}
