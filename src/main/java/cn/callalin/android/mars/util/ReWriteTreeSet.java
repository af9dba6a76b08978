/*
 * A TreeSet whose add replaces any element that compares equal with the new one, so the newest
 * instance is kept. toArrayList copies the elements in sorted order.
 */
package cn.callalin.android.mars.util;

import java.util.ArrayList;
import java.util.TreeSet;

public class ReWriteTreeSet<T> extends TreeSet<T> {

    @Override
    public boolean add(T object) {
        if (contains(object)) {
            remove(object);
        }
        return super.add(object);
    }

    public ArrayList<T> toArrayList() {
        ArrayList<T> arrayList = new ArrayList<>();
        arrayList.addAll(this);
        return arrayList;
    }
}
