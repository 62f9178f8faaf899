/*
 * Dagger factory for LocationSettingsController whose get builds a controller with the no-argument
 * constructor and then executes throw null, raising a NullPointerException, so no call returns.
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
public final class LocationSettingsController_Factory implements Factory<LocationSettingsController> {
  @Override
  public LocationSettingsController get() {
    new LocationSettingsController();
    throw null;
  }
}
