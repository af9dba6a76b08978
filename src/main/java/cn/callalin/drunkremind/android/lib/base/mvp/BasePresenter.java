/*
 * Binds a presenter to a view and guards the calls made to that view. attachView records the view
 * and its class and, for a LifecycleOwner view, observes its lifecycle so that detach runs on
 * ON_DESTROY, dropping the view and disposing the collected subscriptions. getView then hands out
 * one of three things: after detach, a proxy whose methods do nothing and return default values;
 * in debug builds, a proxy that logs each call before forwarding it; otherwise the view itself.
 * Both proxies are built from the interfaces of the view's class obtained through InterfaceUtils,
 * so they are not instances of that class.
 */
package cn.callalin.drunkremind.android.lib.base.mvp;

import cn.callalin.android.core.utils.Logger;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Build;

import app.listener.BaseListener;

import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;

import rx.Subscription;
import subscription.SubscriptionSet;

/**
 * Presenter基类
 */
public class BasePresenter<T extends BaseListener> implements LifecycleObserver {

    public static final String TAG = "BasePresenter";
    public T mView;
    /**
     * Kept after detach, so getView can still build a default-value proxy with the same
     * interfaces.
     */
    public Class<? extends BaseListener> viewClass;
    /**
     * Collects the subscriptions added by subclasses so that detach can dispose all of them at
     * once.
     */
    public SubscriptionSet disposables = new SubscriptionSet();

    public void attachView(T mView) {
        this.mView = mView;
        // Attaching null clears mView but keeps the previous class, so getView then returns the
        // default proxy.
        if (mView != null) {
            viewClass = (Class<? extends BaseListener>) mView.getClass();
        }
        // Only LifecycleOwner views have a lifecycle, and for them detach runs automatically on
        // ON_DESTROY.
        if (mView instanceof LifecycleOwner) {
            ((LifecycleOwner) mView).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        Logger.d(TAG, "Detach");
        if (mView instanceof LifecycleOwner) {
            ((LifecycleOwner) mView).getLifecycle().removeObserver(this);
        }
        this.mView = null;
        // Disposes the subscriptions, then empties the set so that later additions start fresh.
        disposables.dispose();
        disposables.clear();
    }

    public void removeDisposable(Subscription subscription) {
        disposables.remove(subscription);
    }

    public void addDisposable(Subscription subscription) {
        disposables.add(subscription);
    }

    /**
     * A new proxy is built on every call in the detached and debug cases; if no view was ever
     * attached, both fields are null and null is returned.
     */
    public T getView() {
        if (this.mView == null && this.viewClass != null) {
            return BasePresenter.DefaultValueHandler.newDefaultInstance(this.viewClass);
        }
        if (CallalinConfig.isDebug() && this.viewClass != null) {
            return LogProxyHandler.createLogProxy(this.viewClass, mView);
        }
        return mView;
    }


    /**
     * 视图解绑后使用的空实现,所有方法返回默认值
     */
    private static final class DefaultValueHandler implements InvocationHandler {
        public DefaultValueHandler() {
        }

        public static <V> V newDefaultInstance(Class<? extends BaseListener> viewClass) {
            ClassLoader classLoader = viewClass.getClassLoader();
            Class<?> interfaces[] = InterfaceUtils.getInterfaces(viewClass);
            // The handler holds no reference to any view, so calls on this proxy reach nothing.
            InvocationHandler handler = new BasePresenter.DefaultValueHandler();
            Class[] proxyInterfaces = InterfaceUtils.withInterface(interfaces, BaseListener.class);
            Object o = Proxy.newProxyInstance(classLoader, proxyInterfaces, handler);
            return (V) o;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every call lands here, including equals, hashCode and toString. Primitive returns
            // get their zero value and boolean gets false, while object and void returns get null.
            // Example: an int getter returns 0 and equals returns false.
            Class<?> returnType = method.getReturnType();
            if (returnType == Boolean.TYPE) {
                return false;
            } else if (returnType == Integer.TYPE) {
                return 0;
            } else if (returnType == Short.TYPE) {
                // The proxy must return the exact wrapper for each primitive type, such as Short
                // for short, or the call fails with ClassCastException; hence the explicit
                // narrowing.
                Integer zero = 0;
                return zero.shortValue();
            } else if (returnType == Character.TYPE) {
                Integer zero = 0;
                return (char) zero.intValue();
            } else if (returnType == Byte.TYPE) {
                Integer zero = 0;
                return zero.byteValue();
            } else if (returnType == Long.TYPE) {
                return 0L;
            } else if (returnType == Float.TYPE) {
                return 0F;
            } else if (returnType == Double.TYPE) {
                return 0D;
            }
            return null;
        }
    }

    /**
     * 调试模式下记录视图方法的调用及参数
     */
    private static final class LogProxyHandler<V extends BaseListener> implements InvocationHandler {

        public static final String TAG = "ViewLogProxy";
        public V object;

        public LogProxyHandler(V object) {
            this.object = object;
        }

        public static <V extends BaseListener> V createLogProxy(Class<? extends BaseListener> viewClass, V v) {
            ClassLoader classLoader = viewClass.getClassLoader();
            Class<?>[] interfaces = InterfaceUtils.getInterfaces(viewClass);
            InvocationHandler handler = new LogProxyHandler(v);
            Class[] proxyInterfaces = InterfaceUtils.withInterface(interfaces, BaseListener.class);
            Object o = Proxy.newProxyInstance(classLoader, proxyInterfaces, handler);
            return (V) o;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // If debug mode is off at the time of the call, the call is forwarded without logging.
            if (CallalinConfig.isDebug() == Boolean.FALSE) {
                return method.invoke(this.object, args);
            }
            // Builds one log line: the real view's simple class name, the method name, then each
            // argument.
            StringBuilder builder = new StringBuilder(this.object.getClass().getSimpleName());
            builder.append(".").append(method.getName()).append(", ");

            Parameter[] parameters = null;
            // Parameter reflection exists only from Android O, so older devices log the values
            // without parameter descriptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                parameters = method.getParameters();
            }

            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (parameters != null && i < parameters.length) {
                        builder.append(parameters[i].toString()).append(" = ");
                    }
                    // Collections and maps get their size before their JSON form. Example: a
                    // two-item list argument logs as Collection[2] followed by its JSON array,
                    // after the parameter text on Android O and up.
                    if (arg instanceof Collection<?>) {
                        builder.append("Collection[").append(((Collection) arg).size()).append("]").append(JSON.toJSONString(arg));
                    } else if (arg instanceof Map<?, ?>) {
                        builder.append("Map[").append(((Map) arg).size()).append("]").append(JSON.toJSONString(arg));
                    } else {
                        builder.append(JSON.toJSONString(arg));
                    }
                    // Puts a separator between arguments but not after the last one.
                    if (i != args.length - 1) {
                        builder.append(", ");
                    }
                }
            }
            Logger.d(TAG, builder.toString());
            // After logging, the call is forwarded to the real view and its result is returned.
            return method.invoke(this.object, args);
        }
    }

}
