/*
 * Dagger factory that returns GoogleFitConnectionItemDelegateAdapter objects through get(), with
 * no dependencies and nothing kept between calls.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleFitConnectionItemDelegateAdapter_Factory implements Factory<GoogleFitConnectionItemDelegateAdapter> {

  /**
   * No caching: two calls yield two separate adapter objects.
   */
  @Override
  public GoogleFitConnectionItemDelegateAdapter get() {
    return new GoogleFitConnectionItemDelegateAdapter();
  }

  /**
   * Static block runs once, when this holder class is first initialized by the JVM.
   */
  public static final class InstanceHolder {
    static {
      new GoogleFitConnectionItemDelegateAdapter_Factory();
    }
  }
}
