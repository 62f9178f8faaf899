/*
 * Dagger MembersInjector for FoodPlanRequester whose injectMembers ignores the passed instance
 * completely, assigning none of its fields.
 */
package velrato.android.common.domain.api.foodplan.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoodPlanRequester_MembersInjector implements MembersInjector<FoodPlanRequester> {
  @Override
  public final void injectMembers(FoodPlanRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
