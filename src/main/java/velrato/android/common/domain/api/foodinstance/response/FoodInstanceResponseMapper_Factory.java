/*
 * Stateless Dagger Factory for FoodInstanceResponseMapper; it has no dependencies to pass, so
 * get() uses the no-argument constructor and its results share no state through the factory.
 */
package velrato.android.common.domain.api.foodinstance.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class FoodInstanceResponseMapper_Factory implements Factory<FoodInstanceResponseMapper> {
  @Override
  public final FoodInstanceResponseMapper get() {
    // always returns a new instance
    return new FoodInstanceResponseMapper();
  }
}
