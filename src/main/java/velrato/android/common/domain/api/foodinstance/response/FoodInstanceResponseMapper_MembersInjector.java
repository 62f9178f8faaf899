/*
 * Dagger MembersInjector for FoodInstanceResponseMapper whose injectMembers touches no field of
 * the given instance, so that object is left exactly as it was passed in.
 */
package velrato.android.common.domain.api.foodinstance.response;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoodInstanceResponseMapper_MembersInjector implements MembersInjector<FoodInstanceResponseMapper> {
  @Override
  public final void injectMembers(FoodInstanceResponseMapper instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
