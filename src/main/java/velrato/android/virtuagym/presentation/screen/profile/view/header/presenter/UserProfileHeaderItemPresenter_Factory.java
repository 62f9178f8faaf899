/*
 * Dagger Factory binding for UserProfileHeaderItemPresenter; get() constructs a presenter through
 * the no-argument constructor, and the factory holds no providers or other state.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileHeaderItemPresenter_Factory implements Factory<UserProfileHeaderItemPresenter> {

  @Override
  public UserProfileHeaderItemPresenter get() {
    new UserProfileHeaderItemPresenter();
    throw null;
  }
}
