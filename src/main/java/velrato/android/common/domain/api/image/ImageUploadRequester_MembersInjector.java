/*
 * Dagger MembersInjector for ImageUploadRequester whose injectMembers leaves the passed instance
 * unchanged, setting none of its members.
 */
package velrato.android.common.domain.api.image;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ImageUploadRequester_MembersInjector implements MembersInjector<ImageUploadRequester> {
  @Override
  public final void injectMembers(ImageUploadRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
