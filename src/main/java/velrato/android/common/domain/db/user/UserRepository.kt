/*
 * Declares an injectable repository whose only member is a field-injected UserMapper.
 */
package velrato.android.common.domain.db.user

import velrato.android.common.domain.model.user.UserMapper
import javax.inject.Inject

class UserRepository @Inject constructor() {

    @Inject
    lateinit var userMapper: UserMapper
}
