package cn.callalin.android.core.config;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base activity of the app's screens. It applies the core.annotation annotations of its subclasses:
 * in onCreate the @Extra and @SystemService fields and the @ContentView layout; each time the
 * content is set, the @ViewById fields, the @Click methods and then the @AfterViews methods.
 */
public abstract class CallalinActivity extends AppCompatActivity {

    /** The screen's name in statistics. */
    public String getStatName() {
        return getClass().getSimpleName();
    }

    /** 1: a light status bar with dark icons; 0: a dark one with light icons. */
    private int statusBarMode;

    public int getStatusBarMode() {
        return statusBarMode;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setStatusBarMode(int statusBarMode) {
        this.statusBarMode = statusBarMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(statusBarMode == 1 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Class<?> c = getClass(); c != CallalinActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra != null && getIntent() != null && getIntent().hasExtra(extra.value())) {
                    setField(field, getIntent().getExtras().get(extra.value()));
                } else if (field.isAnnotationPresent(SystemService.class)) {
                    setField(field, getSystemService(field.getType()));
                }
            }
        }
        for (Class<?> c = getClass(); c != CallalinActivity.class; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                setContentView(resId(contentView.resName(), "layout"));
                break;
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        for (Class<?> c = getClass(); c != CallalinActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null) {
                    setField(field, findView(viewById.resName(), field.getName()));
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Click click = method.getAnnotation(Click.class);
                if (click == null) {
                    continue;
                }
                String[] names = click.resName().length > 0 ? click.resName() : new String[]{method.getName()};
                for (String name : names) {
                    View view = findView(name, name);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, v);
                            }
                        });
                    }
                }
            }
        }
        for (Class<?> c = getClass(); c != CallalinActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(AfterViews.class)) {
                    invoke(method, null);
                }
            }
        }
    }

    private int resId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /** The view of id name, else of the field's name as it is or in snake case; null when none. */
    private View findView(String name, String fieldName) {
        String[] candidates = name.isEmpty()
                ? new String[]{fieldName, fieldName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase()}
                : new String[]{name};
        for (String candidate : candidates) {
            int id = resId(candidate, "id");
            if (id != 0 && findViewById(id) != null) {
                return findViewById(id);
            }
        }
        return null;
    }

    private void setField(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls method with the view when it takes one, else with no arguments. */
    private void invoke(Method method, View view) {
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 1) {
                method.invoke(this, view);
            } else {
                method.invoke(this);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
