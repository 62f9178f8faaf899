/*
 * Dagger Factory for FoodPlanRequester whose get() runs the no-argument constructor for its side
 * effects only, discarding the object instead of returning it.
 */
package velrato.android.common.domain.api.foodplan.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class FoodPlanRequester_Factory implements Factory<FoodPlanRequester> {
  @Override
  public final FoodPlanRequester get() {
    new FoodPlanRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
