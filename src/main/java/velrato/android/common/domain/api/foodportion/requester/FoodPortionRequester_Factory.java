/*
 * Dagger Factory for FoodPortionRequester whose get() invokes the no-argument constructor, but the
 * created object is discarded and no value reaches the caller.
 */
package velrato.android.common.domain.api.foodportion.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class FoodPortionRequester_Factory implements Factory<FoodPortionRequester> {
  @Override
  public final FoodPortionRequester get() {
    new FoodPortionRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
