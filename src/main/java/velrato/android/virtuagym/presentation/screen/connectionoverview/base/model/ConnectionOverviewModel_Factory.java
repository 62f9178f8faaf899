/*
 * Dagger factory for ConnectionOverviewModel; the empty metadata annotations record no scope and
 * no qualifier, and get() uses the no-argument constructor.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionOverviewModel_Factory implements Factory<ConnectionOverviewModel> {

  @Override
  public ConnectionOverviewModel get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ConnectionOverviewModel();
    throw null;
  }
}
