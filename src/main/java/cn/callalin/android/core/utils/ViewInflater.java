package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Inflates a layout for a parent (with its layout params, not attached) or from a context (no
 * parent). The callers name the same two operations in several ways. inflate and create give the
 * view as the type the caller returns; Kotlin callers that name no type and inflate for a
 * FrameLayout or LinearLayout get the plain View.
 */
public class ViewInflater {

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static View inflate(FrameLayout parent, int layoutId) {
        return inflate((ViewGroup) parent, layoutId);
    }

    public static View inflate(LinearLayout parent, int layoutId) {
        return inflate((ViewGroup) parent, layoutId);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateLayout(ViewGroup parent, int layoutId) {
        return (T) inflate(parent, layoutId);
    }

    public static View inflateFromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateForParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateInto(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateInGroup(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View fromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateView(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    // The view keeps its root's layout_width and layout_height, as one inflated into a parent does,
    // for the parent it is added to later (a title bar keeps its height in its container).
    public static View inflateWithContext(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public static View inflateByContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateForContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateViewFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateStandalone(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateFrom(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View fromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    // Keeps the root's layout params, as inflateWithContext does (a title bar keeps its height).
    @SuppressWarnings("unchecked")
    public static <T extends View> T create(Context context, int layoutId) {
        return (T) inflateWithContext(context, layoutId);
    }

    public static View newView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View newInstance(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View newInstanceFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    /** Drops the list's shown and recycled item views, so that the adapter makes them anew. */
    public static void recycleViews(AbsListView listView) {
        if (listView != null) {
            listView.reclaimViews(new ArrayList<View>());
            listView.requestLayout();
        }
    }

    public static void resetList(AbsListView listView) {
        recycleViews(listView);
    }

    public static void setup(AbsListView listView) {
        recycleViews(listView);
    }
}
