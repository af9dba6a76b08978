/*
 * Mutable pair of a BadgeAnchor and an integer offset that together place a badge; both fields are
 * public and also exposed through getters and setters.
 */
package badge;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class BadgePosition {

	public BadgeAnchor mAnchor;
	public int mOffset;

	public BadgePosition(BadgeAnchor anchor, int offset) {
		mAnchor = anchor;
		mOffset = offset;
	}

	public void setAnchor(BadgeAnchor anchor) {
		mAnchor = anchor;
	}

	public BadgeAnchor getAnchor() {
		return mAnchor;
	}

	public int getOffset() {
		return mOffset;
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}
}
