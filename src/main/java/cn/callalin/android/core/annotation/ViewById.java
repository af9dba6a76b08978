package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field a CallalinActivity fills with the view of this id name; without one, the field's name
 * (as it is, else in snake case: torchView, torch_view).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    String resName() default "";
}
