package cn.callalin.android.ui.framework.mvp;

/**
 * A model that a presenter binds onto its view.
 */
public interface BaseModel {
}
