/*
 * Dagger factory with a raw Factory type whose get takes no inputs and always executes throw null,
 * so each call raises a NullPointerException and produces no object.
 */
package velrato.android.virtuagym.data.injection.module;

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
public final class FitnessLibraryNavigationModule_ProvideConnectionDevicesNavigatorFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}
