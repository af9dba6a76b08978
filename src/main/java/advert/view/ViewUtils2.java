/*
 * Static helpers that detach, empty or swap Android views, where replaceView chains the other two
 * steps: it detaches the child from its old parent, clears the container, then adds the child.
 * Each helper does nothing when given null or a view that is not a ViewGroup.
 */
package advert.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.jetbrains.annotations.Nullable;

public final class ViewUtils2 {
	public static final void clearChildren(@Nullable View view) {
		if (view != null) {
			ViewGroup group = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
			if (group != null) {
				group.removeAllViews();
			}
		}
	}

	public static final void replaceView(@Nullable View container, @Nullable View child) {
		if ((container != null) && (child != null)) {
			// Detaching first matters because ViewGroup.addView throws when the child still has a
			// parent.
			removeFromParent(child);
			ViewGroup group = (ViewGroup) (!(container instanceof ViewGroup) ? null : container);
			if (group != null) {
				group.removeAllViews();
			}
			ViewGroup target = (ViewGroup) (!(container instanceof ViewGroup) ? null : container);
			if (target != null) {
				target.addView(child);
			}
		}
	}

	public static final void removeFromParent(@Nullable View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			ViewGroup group = (ViewGroup) (!(parent instanceof ViewGroup) ? null : parent);
			if (group != null) {
				group.removeView(view);
			}
		}
	}
}
