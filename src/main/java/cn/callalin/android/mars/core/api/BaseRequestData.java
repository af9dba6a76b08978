package cn.callalin.android.mars.core.api;

import java.io.Serializable;

/**
 * 基础请求参数数据
 */
public interface BaseRequestData extends Serializable {

}
