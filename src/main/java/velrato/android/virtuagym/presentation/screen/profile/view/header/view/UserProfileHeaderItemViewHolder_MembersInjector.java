/*
 * Dagger MembersInjector for UserProfileHeaderItemViewHolder; injectMembers is where Dagger
 * supplies injected members to a view holder that is already constructed.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileHeaderItemViewHolder_MembersInjector implements MembersInjector<UserProfileHeaderItemViewHolder> {

  @Override
  public void injectMembers(UserProfileHeaderItemViewHolder instance) {
    throw null;
  }
}
