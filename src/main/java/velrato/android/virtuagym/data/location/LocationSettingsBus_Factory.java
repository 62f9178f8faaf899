/*
 * Dagger factory for LocationSettingsBus whose get returns a new bus from the no-argument
 * constructor on every call, so callers never share an instance through it.
 */
package velrato.android.virtuagym.data.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationSettingsBus_Factory implements Factory<LocationSettingsBus> {
  @Override
  public LocationSettingsBus get() {
    return new LocationSettingsBus();
  }

  // Holder idiom: the JVM creates the single factory only when InstanceHolder is first used.
  public static final class InstanceHolder {
    private static final LocationSettingsBus_Factory INSTANCE = new LocationSettingsBus_Factory();
  }
}
