package com.zenranix.jiakao.android.model;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** One line of a list: icon, title, an info text on the right, and what a click needs in extras. */
public class ListItem {

	public Drawable icon;
	public String title;
	public String info;
	/** A heading shown instead of the title, which then moves to the info place. */
	public String type;
	public final Map extras = new HashMap();
}
