/*
 * Dagger factory for DeeplinkBus: get returns a new bus on every call, so two calls give two
 * separate instances unless a scoped binding caches the result.
 */
package velrato.android.virtuagym.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.presentation.navigation.DeeplinkBus} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeeplinkBus_Factory implements Factory<DeeplinkBus> {
  @Override
  public DeeplinkBus get() {
    return new DeeplinkBus();
  }

  // The JVM initialises this holder only when INSTANCE is first read, so the stateless factory is
  // built lazily and exactly once.
  public static final class InstanceHolder {
    private static final DeeplinkBus_Factory INSTANCE = new DeeplinkBus_Factory();
  }
}
