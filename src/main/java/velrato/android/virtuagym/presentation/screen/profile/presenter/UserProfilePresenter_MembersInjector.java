/*
 * Dagger MembersInjector for UserProfilePresenter, the entry point Dagger calls to fill injected
 * members on a presenter instance.
 */
package velrato.android.virtuagym.presentation.screen.profile.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfilePresenter_MembersInjector implements MembersInjector<UserProfilePresenter> {

  @Override
  public void injectMembers(UserProfilePresenter instance) {
    throw null;
  }
}
