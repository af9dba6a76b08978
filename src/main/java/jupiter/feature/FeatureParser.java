/*
 * Turns a server FeatureList into a map of FeatureItem keyed by feature name. Each FeatureModel
 * goes through buildFeature, which resolves its numeric value type through resolveValueType. For
 * STATIC_STRING features that carry options, it also registers the comma-separated options on the
 * enum constant, passing the feature name along.
 */
package jupiter.feature;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.jupiter.model.FeatureList;
import cn.callalin.android.jupiter.model.FeatureModel;
import cn.callalin.android.jupiter.verify.type.FeatureValueType;
import verify.feature.FeatureItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FeatureParser {
    public static Map<String, FeatureItem> buildFeatureMap(FeatureList featureList) {
        Map<String, FeatureItem> featureMap = new HashMap<>();
        // A null list or empty data gives an empty, mutable map, never null.
        if (featureList != null && !CollectionUtils.isEmpty(featureList.getData())) {
            for (FeatureModel featureModel : featureList.getData()) {
                FeatureItem item = buildFeature(featureModel);
                // Two models with the same name collapse to one entry, and the later one in the
                // list wins.
                featureMap.put(item.getFeatureName(), item);
            }
        }
        return featureMap;
    }

    public static FeatureValueType resolveValueType(String featureName, int valueType, String options) {
        FeatureValueType[] valueTypes = FeatureValueType.values();
        // valueType is used as an index into FeatureValueType.values(); an index outside the array maps
        // to ERROR.
        if (valueType < 0 || valueType >= valueTypes.length) {
            return FeatureValueType.ERROR;
        }
        FeatureValueType vt = valueTypes[valueType];
        if (vt == FeatureValueType.STATIC_STRING && !StringUtils.isEmpty(options)) {
            Set<String> optionSet = splitOptions(options);
            // Enum constants are singletons, so these options are stored on the one STATIC_STRING
            // instance shared by every feature, with the feature name passed to tell them apart.
            vt.setOptions(featureName, optionSet);
        }
        return vt;
    }

    public static Set<String> splitOptions(String options) {
        Set<String> optionSet = new HashSet<>();
        // String.split drops trailing empty strings and the set removes repeats: "a,b,,a," yields
        // {"a", "b", ""}.
        Collections.addAll(optionSet, options.split(","));
        return optionSet;
    }

    public static FeatureItem buildFeature(FeatureModel featureModel) {
        // Only the value 1 marks a multi-value feature; 0, 2 or any other number is treated as
        // single-valued.
        boolean isMulti = featureModel.getMultiValue() == 1;
        FeatureValueType valueType = resolveValueType(
                featureModel.getFeatureName(),
                featureModel.getValueType(),
                featureModel.getValueOptions());
        return new FeatureItem(featureModel.getFeatureName(), valueType, isMulti);
    }
}
