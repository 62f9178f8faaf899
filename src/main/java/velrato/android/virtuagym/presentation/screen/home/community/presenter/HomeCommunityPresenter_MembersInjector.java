/*
 * Dagger members injector for HomeCommunityPresenter, whose injectMembers receives an existing
 * presenter instance instead of building a new one.
 */
package velrato.android.virtuagym.presentation.screen.home.community.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeCommunityPresenter_MembersInjector implements MembersInjector<HomeCommunityPresenter> {
  @Override
  public void injectMembers(HomeCommunityPresenter instance) {
    throw null;
  }
}
