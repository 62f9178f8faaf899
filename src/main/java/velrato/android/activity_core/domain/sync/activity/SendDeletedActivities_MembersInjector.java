/*
 * Dagger MembersInjector for SendDeletedActivities whose injectMembers assigns nothing and throws
 * NullPointerException via throw null on every call.
 */
package velrato.android.activity_core.domain.sync.activity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendDeletedActivities_MembersInjector implements MembersInjector<SendDeletedActivities> {
  @Override
  public void injectMembers(SendDeletedActivities instance) {
    throw null;
 }
}
