/*
 * Dagger Factory binding for HomeMeHeaderPresenter; get() builds the presenter from its
 * no-argument constructor and depends on no other providers.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeMeHeaderPresenter_Factory implements Factory<HomeMeHeaderPresenter> {

  @Override
  public HomeMeHeaderPresenter get() {
    new HomeMeHeaderPresenter();
    throw null;
  }
}
