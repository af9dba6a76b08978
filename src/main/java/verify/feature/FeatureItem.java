/*
 * Mutable holder pairing a feature name with its FeatureValueType and an enabled flag. Every field
 * is public and also has a getter and setter, and nothing is validated, so a null name or type is
 * accepted.
 */
package verify.feature;

import cn.callalin.android.jupiter.verify.type.FeatureValueType;

public class FeatureItem {

  public String featureName;

  public FeatureValueType type;

  public boolean enabled;

  public FeatureItem(String featureName,
                     FeatureValueType type,
                     boolean enabled) {
    this.featureName = featureName;
    this.type = type;
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setType(FeatureValueType type) {
    this.type = type;
  }

  public String getFeatureName() {
    return featureName;
  }

  public FeatureValueType getType() {
    return type;
  }

  public void setFeatureName(String featureName) {
    this.featureName = featureName;
  }
}
