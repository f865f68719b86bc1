// Stand-in for androidx's ConstraintLayout: lays out its children filling it.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout here, so children simply fill it; the real ConstraintLayout extends
 * ViewGroup and positions children by their constraints.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }
}
