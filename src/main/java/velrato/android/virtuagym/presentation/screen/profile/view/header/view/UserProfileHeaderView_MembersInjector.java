/*
 * Dagger MembersInjector for UserProfileHeaderView, through which Dagger applies member injection
 * to a header view instance created elsewhere.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileHeaderView_MembersInjector implements MembersInjector<UserProfileHeaderView> {

  @Override
  public void injectMembers(UserProfileHeaderView instance) {
    throw null;
  }
}
