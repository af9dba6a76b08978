package com.zenranix.jiakao.android.data;

/** One picture of an illustrated guide (an asset path) with its text. */
public class IllustrationItem {

	private boolean alignCenter;
	private String imagePath;
	private String description;

	public final boolean isAlignCenter() { return alignCenter; }
	public final void setAlignCenter(boolean alignCenter) { this.alignCenter = alignCenter; }
	public final String getImagePath() { return imagePath; }
	public final void setImagePath(String imagePath) { this.imagePath = imagePath; }
	public final String getDescription() { return description; }
	public final void setDescription(String description) { this.description = description; }
}
