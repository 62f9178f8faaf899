/*
 * Dagger Factory binding for CovidConfirmationPresenter; get() creates the presenter with its
 * no-argument constructor, and the factory needs no providers or fields.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CovidConfirmationPresenter_Factory implements Factory<CovidConfirmationPresenter> {
  @Override
  public CovidConfirmationPresenter get() {
    new CovidConfirmationPresenter();
    throw null;
  }
}
