/*
 * Dagger factory that returns UserConnectionItemDelegateAdapter objects through get(), needing no
 * dependencies and keeping no state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserConnectionItemDelegateAdapter_Factory implements Factory<UserConnectionItemDelegateAdapter> {

  /**
   * Unscoped: every call builds a separate adapter object.
   */
  @Override
  public UserConnectionItemDelegateAdapter get() {
    return new UserConnectionItemDelegateAdapter();
  }

  /**
   * The static block runs once, at first initialization of this holder.
   */
  public static final class InstanceHolder {
    static {
      new UserConnectionItemDelegateAdapter_Factory();
    }
  }
}
