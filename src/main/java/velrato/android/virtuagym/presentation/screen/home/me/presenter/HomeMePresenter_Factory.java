/*
 * Dagger factory for HomeMePresenter with empty qualifier and scope metadata; get() builds the
 * presenter from its no-argument constructor.
 */
package velrato.android.virtuagym.presentation.screen.home.me.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomeMePresenter_Factory implements Factory<HomeMePresenter> {
  @Override
  public HomeMePresenter get() {
    new HomeMePresenter();
    throw null;
  }
}
