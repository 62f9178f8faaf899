/*
 * Dagger Factory for SendUnSyncedActivities whose get builds a new instance, discards it, then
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
public final class SendUnSyncedActivities_Factory implements Factory<SendUnSyncedActivities> {
  @Override
  public SendUnSyncedActivities get() {
    new SendUnSyncedActivities();
    throw null;
  }
}
