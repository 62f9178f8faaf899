/*
 * Injectable DataMapper subclass for body metric definitions that adds no behaviour of its own.
 */
package velrato.android.features.progress.domain.db.bodymetricdefinition

import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class BodyMetricDefinitionDataMapper @Inject constructor() : DataMapper()
