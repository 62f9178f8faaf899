/*
 * Dagger Factory binding for UserProfileLikeInteractor; get() constructs it with the no-argument
 * constructor and takes no other providers.
 */
package velrato.android.virtuagym.presentation.screen.profile.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileLikeInteractor_Factory implements Factory<UserProfileLikeInteractor> {

  @Override
  public UserProfileLikeInteractor get() {
    new UserProfileLikeInteractor();
    throw null;
  }
}
