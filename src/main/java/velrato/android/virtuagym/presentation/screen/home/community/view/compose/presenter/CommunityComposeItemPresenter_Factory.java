/*
 * Dagger factory for CommunityComposeItemPresenter with empty qualifier and scope metadata; get()
 * constructs the presenter via its no-argument constructor, with no injected arguments.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class CommunityComposeItemPresenter_Factory implements Factory<CommunityComposeItemPresenter> {
  @Override
  public CommunityComposeItemPresenter get() {
    new CommunityComposeItemPresenter();
    throw null;
  }
}
