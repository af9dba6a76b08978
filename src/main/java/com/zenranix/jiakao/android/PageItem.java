package com.zenranix.jiakao.android;

/** One entry of a sign list: an asset path, its name and, for pictures, a description. */
public class PageItem {
	public String path;
	public String name;
	public String description;
}
