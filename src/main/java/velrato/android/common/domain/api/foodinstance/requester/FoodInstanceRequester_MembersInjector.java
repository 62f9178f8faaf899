/*
 * Dagger MembersInjector for FoodInstanceRequester whose injectMembers neither reads nor assigns
 * anything on the instance it receives, so no field gets set.
 */
package velrato.android.common.domain.api.foodinstance.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoodInstanceRequester_MembersInjector implements MembersInjector<FoodInstanceRequester> {
  @Override
  public final void injectMembers(FoodInstanceRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
