/*
 * Dagger Factory binding for UserProfilePresenter; get() creates the presenter through its
 * no-argument constructor, with no injected constructor arguments.
 */
package velrato.android.virtuagym.presentation.screen.profile.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {

  @Override
  public UserProfilePresenter get() {
    new UserProfilePresenter();
    throw null;
  }
}
