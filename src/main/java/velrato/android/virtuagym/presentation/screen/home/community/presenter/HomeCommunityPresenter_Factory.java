/*
 * Dagger factory for HomeCommunityPresenter, carrying empty qualifier and scope metadata; get()
 * creates the presenter through its no-argument constructor and takes no inputs.
 */
package velrato.android.virtuagym.presentation.screen.home.community.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomeCommunityPresenter_Factory implements Factory<HomeCommunityPresenter> {
  @Override
  public HomeCommunityPresenter get() {
    new HomeCommunityPresenter();
    throw null;
  }
}
