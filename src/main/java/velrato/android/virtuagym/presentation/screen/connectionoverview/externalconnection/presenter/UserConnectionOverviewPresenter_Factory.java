/*
 * Dagger factory for UserConnectionOverviewPresenter, the provider a component calls through
 * get(); it has no fields and passes no arguments to the constructor.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserConnectionOverviewPresenter_Factory implements Factory<UserConnectionOverviewPresenter> {

  @Override
  public UserConnectionOverviewPresenter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new UserConnectionOverviewPresenter();
    throw null;
  }
}
