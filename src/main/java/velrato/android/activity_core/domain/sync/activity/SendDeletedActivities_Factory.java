/*
 * Dagger Factory for SendDeletedActivities whose get builds a new instance, discards it, then
 * throws NullPointerException via throw null, so no instance is returned.
 */
package velrato.android.activity_core.domain.sync.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendDeletedActivities_Factory implements Factory<SendDeletedActivities> {
  @Override
  public SendDeletedActivities get() {
    new SendDeletedActivities();
    throw null;
  }
}
