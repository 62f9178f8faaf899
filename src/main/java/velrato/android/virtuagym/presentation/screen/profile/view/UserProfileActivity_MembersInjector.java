/*
 * Android creates UserProfileActivity, not Dagger, so the activity's dependencies are set after
 * creation through this MembersInjector's injectMembers.
 */
package velrato.android.virtuagym.presentation.screen.profile.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {

  @Override
  public void injectMembers(UserProfileActivity instance) {
    throw null;
  }
}
