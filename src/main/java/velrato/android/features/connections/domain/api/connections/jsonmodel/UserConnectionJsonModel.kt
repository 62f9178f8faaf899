/*
 * JSON shape of one user connection: its app string, whether it is active, and its activation
 * redirect, with property names matching the keys.
 */
package velrato.android.features.connections.domain.api.connections.jsonmodel

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.jsonModel.JsonModel

@JsonClass(generateAdapter = true)
data class UserConnectionJsonModel(
    var app: String,
    var is_active: Boolean,
    var activation_redirect: String
) : JsonModel
