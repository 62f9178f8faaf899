/*
 * Dagger MembersInjector for UserProfileHeaderItemPresenter, the hook Dagger uses to set injected
 * fields and methods on an existing presenter.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileHeaderItemPresenter_MembersInjector implements MembersInjector<UserProfileHeaderItemPresenter> {

  @Override
  public void injectMembers(UserProfileHeaderItemPresenter instance) {
    throw null;
  }
}
