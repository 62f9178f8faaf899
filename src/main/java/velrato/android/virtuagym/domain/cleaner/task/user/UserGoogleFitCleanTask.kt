package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import javax.inject.Inject

/**
 * Clean task for the user's Google Fit data; it has no injected dependencies.
 */
class UserGoogleFitCleanTask @Inject constructor() : RepoCleanTask()
