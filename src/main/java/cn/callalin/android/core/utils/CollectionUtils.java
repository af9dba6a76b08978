package cn.callalin.android.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks, and the merge of one page of a paged list into the list shown.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /** Size, 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** The item at the index, or null when the list is null or the index is out of range. */
    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * A new list: the first {@code offset} items of the old list (all of them when it is shorter),
     * then the new page. A page loaded again thus takes its own slot, and offset 0 starts the list
     * anew.
     */
    public static <T> List<T> merge(List<T> oldList, List<T> newList, int offset) {
        List<T> result = new ArrayList<>();
        if (oldList != null) {
            result.addAll(oldList.subList(0, Math.max(0, Math.min(offset, oldList.size()))));
        }
        if (newList != null) {
            result.addAll(newList);
        }
        return result;
    }

    public static <T> List<T> mergeAt(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }

    public static <T> List<T> mergeList(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }

    public static <T> List<T> insertAll(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }

    public static <T> List<T> insertAt(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }
}
