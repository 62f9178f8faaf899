/*
 * Injectable Repository subclass over Any, adding no members of its own.
 */
package velrato.android.features.progress.domain.db.bodymetric

import velrato.android.common.data.db.Repository
import javax.inject.Inject

class BodyMetricOldRepository @Inject constructor() : Repository<Any>()
