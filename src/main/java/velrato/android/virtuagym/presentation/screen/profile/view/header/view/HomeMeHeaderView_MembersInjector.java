/*
 * Dagger MembersInjector for HomeMeHeaderView; Dagger calls injectMembers to supply the view's
 * injected members after the view exists.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeMeHeaderView_MembersInjector implements MembersInjector<HomeMeHeaderView> {

  @Override
  public void injectMembers(HomeMeHeaderView instance) {
    throw null;
  }
}
