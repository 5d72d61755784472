// Stand-in for AppCompatDelegateImpl's sub-decor state as the merged delegate reads it: the anchor
// and content views, the reusable inset rects, the status-guard view and its context.
package app.appdelegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public abstract class TaskQueue {
    public View anchorView;
    public Rect insetsRect;
    public Rect tempRect;
    public ViewGroup contentParent;
    public Context hostContext;
    public View statusGuardView;
    public boolean drawStatusBackground;
}
