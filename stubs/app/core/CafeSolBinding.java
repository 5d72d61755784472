// Stands in for Compose UI's LayoutNode as the root of the applier stack (SessionSlotHolder kind 0):
// its children and the owner view it is attached to.
package app.core;

import java.util.ArrayList;
import java.util.List;

import ui.AndroidComposeView;

public class CafeSolBinding {
    public final List<Object> children = new ArrayList<>();
    public AndroidComposeView owner;

    public void clearChildren() {
        children.clear();
    }
}
