/*
 * Dagger Factory for ImageUploadRequester whose get() invokes the no-argument constructor for its
 * side effects, but the resulting object never reaches the caller.
 */
package velrato.android.common.domain.api.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ImageUploadRequester_Factory implements Factory<ImageUploadRequester> {
  @Override
  public final ImageUploadRequester get() {
    new ImageUploadRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
