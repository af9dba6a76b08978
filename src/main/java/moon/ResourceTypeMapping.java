/*
 * Static lookup table from an integer resource type, 1 to 9, to the two classes that handle it: an
 * AppResource subclass and a display class bounded by Checkable. The static initializer fills the
 * table once when the class loads. Each instance just holds its two classes, and the two static
 * lookups return null for any type not in the table.
 */
package moon;

import cn.callalin.android.moon.entity.resource.AppResource;
import cn.callalin.android.moon.entity.resource.AppResourceType1;
import cn.callalin.android.moon.entity.resource.AppResourceType2;
import cn.callalin.android.moon.entity.resource.AppResourceType3;
import cn.callalin.android.moon.entity.resource.AppResourceType4;
import cn.callalin.android.moon.entity.resource.AppResourceType5;
import cn.callalin.android.moon.entity.resource.AppResourceType6;
import cn.callalin.android.moon.entity.resource.AppResourceType7;
import cn.callalin.android.moon.entity.resource.AppResourceType8;
import cn.callalin.android.moon.entity.resource.AppResourceType9;
import cn.callalin.android.moon.widget.ShowActivityType1;
import cn.callalin.android.moon.widget.ShowActivityType2;
import cn.callalin.android.moon.widget.ShowActivityType4;
import cn.callalin.android.moon.widget.ShowActivityType5;
import cn.callalin.android.moon.widget.ShowActivityType6;
import cn.callalin.android.moon.widget.ShowActivityType7;
import cn.callalin.android.moon.widget.ShowActivityType8;

import java.util.HashMap;
import java.util.Map;

import app.download.Checkable;

import showtype.ShowActivityType3;
import showtype.ShowActivityType9;

public class ResourceTypeMapping {
	public Class<? extends AppResource> appResource;
	public Class<? extends Checkable> showActivityClass;
	/**
	 * The keys are the type numbers; the map is public and mutable, so entries added later change
	 * what the lookups return.
	 */
	public static Map<Integer, ResourceTypeMapping> typeMap = new HashMap<>();
	static {
		// Type n pairs AppResourceTypen with ShowActivityTypen; types 3 and 9 take their display
		// classes from the showtype package, and the rest from the widget package.
		typeMap.put(1, new ResourceTypeMapping(AppResourceType1.class, ShowActivityType1.class));
		typeMap.put(2, new ResourceTypeMapping(AppResourceType2.class, ShowActivityType2.class));
		typeMap.put(3, new ResourceTypeMapping(AppResourceType3.class, ShowActivityType3.class));
		typeMap.put(4, new ResourceTypeMapping(AppResourceType4.class, ShowActivityType4.class));
		typeMap.put(5, new ResourceTypeMapping(AppResourceType5.class, ShowActivityType5.class));
		typeMap.put(6, new ResourceTypeMapping(AppResourceType6.class, ShowActivityType6.class));
		typeMap.put(7, new ResourceTypeMapping(AppResourceType7.class, ShowActivityType7.class));
		typeMap.put(8, new ResourceTypeMapping(AppResourceType8.class, ShowActivityType8.class));
		typeMap.put(9, new ResourceTypeMapping(AppResourceType9.class, ShowActivityType9.class));
	}

	public ResourceTypeMapping(Class<? extends AppResource> appResource, Class<? extends Checkable> showActivityClass) {
		this.appResource = appResource;
		this.showActivityClass = showActivityClass;
	}

	/**
	 * Private, so outside code reaches the resource class only through getResourceClassByType.
	 */
	private Class<? extends AppResource> getResourceClass() {
		return appResource;
	}

	private void setResourceClass(Class<? extends AppResource> appResource) {
		this.appResource = appResource;
	}

	public static Class<? extends Checkable> getShowActivityClassByType(int type){
		// Example: type 4 returns ShowActivityType4.class, while type 0 or 10 returns null; the
		// map is read twice, and the first read handles a missing key.
		if (typeMap.get(type) == null) {
			return null;
		}
		return typeMap.get(type).getShowActivityClass();
	}

	public static Class<? extends AppResource> getResourceClassByType(int type){
		if (typeMap.get(type) == null) {
			return null;
		}
		return typeMap.get(type).getResourceClass();
	}

	public void setShowActivityClass(Class<? extends Checkable> showActivityClass) {
		this.showActivityClass = showActivityClass;
	}

	public Class<? extends Checkable> getShowActivityClass() {
		return showActivityClass;
	}

}
