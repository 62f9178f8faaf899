/*
 * Only holds a field-injected SocialUpdateMapper; the class has no methods.
 */
package velrato.android.common.domain.db.socialupdate

import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper

import javax.inject.Inject

class SocialUpdateRepository @Inject
constructor() {

    @Inject
    lateinit var mapper: SocialUpdateMapper

}
