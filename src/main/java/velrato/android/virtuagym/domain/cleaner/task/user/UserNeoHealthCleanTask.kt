package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import javax.inject.Inject

/**
 * Clean task for the user's NeoHealth device data; it has no injected dependencies.
 */
class UserNeoHealthCleanTask @Inject constructor() : RepoCleanTask()
