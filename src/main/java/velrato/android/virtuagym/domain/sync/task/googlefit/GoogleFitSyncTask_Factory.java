/*
 * Dagger factory for GoogleFitSyncTask; get calls the task's no-argument constructor and takes no
 * dependencies through this factory.
 */
package velrato.android.virtuagym.domain.sync.task.googlefit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for {@link velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask} to be used with
 * Dagger.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoogleFitSyncTask_Factory implements Factory<GoogleFitSyncTask> {
  @Override
  public GoogleFitSyncTask get() {
    new GoogleFitSyncTask();
    throw null;
  }
}
