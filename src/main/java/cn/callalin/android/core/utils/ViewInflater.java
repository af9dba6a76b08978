package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;

/**
 * Inflates a layout for a parent (with its layout params, not attached) or from a context (no
 * parent). The callers name the same two operations in several ways.
 */
public class ViewInflater {

    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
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

    public static View inflateWithContext(Context context, int layoutId) {
        return inflate(context, layoutId);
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

    public static View create(Context context, int layoutId) {
        return inflate(context, layoutId);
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
