package cn.callalin.drunkremind.android.lib.base.mvp;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The interfaces that a view proxy implements: those of the view's class and its superclasses.
 */
public class InterfaceUtils {

    public static Class<?>[] getInterfaces(Class<?> type) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    /** The interfaces with extra added, each once (a proxy refuses a repeated interface). */
    public static Class<?>[] withInterface(Class<?>[] interfaces, Class<?> extra) {
        Set<Class<?>> all = new LinkedHashSet<>(Arrays.asList(interfaces));
        all.add(extra);
        return all.toArray(new Class<?>[0]);
    }
}
