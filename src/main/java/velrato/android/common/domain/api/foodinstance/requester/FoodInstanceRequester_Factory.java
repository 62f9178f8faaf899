/*
 * Dagger Factory for FoodInstanceRequester whose get() calls the no-argument constructor, so any
 * constructor side effects run, but the new object is dropped and never returned.
 */
package velrato.android.common.domain.api.foodinstance.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class FoodInstanceRequester_Factory implements Factory<FoodInstanceRequester> {
  @Override
  public final FoodInstanceRequester get() {
    new FoodInstanceRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
