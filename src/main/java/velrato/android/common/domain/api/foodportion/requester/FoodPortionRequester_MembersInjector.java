/*
 * Dagger MembersInjector for FoodPortionRequester whose injectMembers does not use its argument,
 * so no member of the instance is populated.
 */
package velrato.android.common.domain.api.foodportion.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoodPortionRequester_MembersInjector implements MembersInjector<FoodPortionRequester> {
  @Override
  public final void injectMembers(FoodPortionRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
