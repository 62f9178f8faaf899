/*
 * Dagger Factory binding for UserProfileFollowInteractor; get() builds the interactor through its
 * no-argument constructor and takes no provider dependencies.
 */
package velrato.android.virtuagym.presentation.screen.profile.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileFollowInteractor_Factory implements Factory<UserProfileFollowInteractor> {

  @Override
  public UserProfileFollowInteractor get() {
    new UserProfileFollowInteractor();
    throw null;
  }
}
