/*
 * Dagger MembersInjector for HomeMeHeaderPresenter, through which Dagger applies field and method
 * injection to an already constructed presenter.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeMeHeaderPresenter_MembersInjector implements MembersInjector<HomeMeHeaderPresenter> {

  @Override
  public void injectMembers(HomeMeHeaderPresenter instance) {
    throw null;
  }
}
