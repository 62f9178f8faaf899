/*
 * Dagger MembersInjector for UserProfileFollowInteractor, the hook Dagger uses to apply field and
 * method injection to an existing instance.
 */
package velrato.android.virtuagym.presentation.screen.profile.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileFollowInteractor_MembersInjector implements MembersInjector<UserProfileFollowInteractor> {

  @Override
  public void injectMembers(UserProfileFollowInteractor instance) {
    throw null;
  }
}
