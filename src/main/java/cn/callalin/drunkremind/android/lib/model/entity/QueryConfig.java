package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

/**
 * The server's settings for one price query on a car (which kind of query, and the texts its
 * dialog shows); loaded by QueryConfigLoader and handed on to the dialogs and screens that ask.
 */
public class QueryConfig implements Serializable {
    public String carId;
    public int type;
    public String title;
    public String buttonText;
}
