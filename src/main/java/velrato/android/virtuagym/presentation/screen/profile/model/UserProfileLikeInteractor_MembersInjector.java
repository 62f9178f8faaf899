/*
 * Dagger MembersInjector for UserProfileLikeInteractor, through which Dagger applies member
 * injection to an interactor that already exists.
 */
package velrato.android.virtuagym.presentation.screen.profile.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileLikeInteractor_MembersInjector implements MembersInjector<UserProfileLikeInteractor> {

  @Override
  public void injectMembers(UserProfileLikeInteractor instance) {
    throw null;
  }
}
