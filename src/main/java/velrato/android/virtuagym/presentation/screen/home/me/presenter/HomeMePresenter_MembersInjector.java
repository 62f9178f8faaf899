/*
 * Dagger members injector for HomeMePresenter, whose injectMembers hook takes an already
 * constructed presenter instance.
 */
package velrato.android.virtuagym.presentation.screen.home.me.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeMePresenter_MembersInjector implements MembersInjector<HomeMePresenter> {
  @Override
  public void injectMembers(HomeMePresenter instance) {
    throw null;
  }
}
