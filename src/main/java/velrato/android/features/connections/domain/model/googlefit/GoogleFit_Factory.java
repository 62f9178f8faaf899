/*
 * Dagger Factory marked DaggerGenerated, with empty scope and qualifier metadata, whose get method
 * constructs a new GoogleFit with no arguments.
 */
package velrato.android.features.connections.domain.model.googlefit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleFit_Factory implements Factory {
  @Override
  public final Object get() {
    new GoogleFit();
    throw null;
  }
}
