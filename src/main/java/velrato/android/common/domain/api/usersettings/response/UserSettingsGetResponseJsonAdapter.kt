package velrato.android.common.domain.api.usersettings.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import velrato.android.common.domain.api.usersettings.jsonmodel.UserSettingsJsonModel

class UserSettingsGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettingsGetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.a("status", "result")

    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.c<PaginationStatusJsonModel>(PaginationStatusJsonModel::class.java,
        emptySet(), "status")

    private val resultAdapter: JsonAdapter<UserSettingsJsonModel> =
        moshi.c<UserSettingsJsonModel>(UserSettingsJsonModel::class.java, emptySet(),
        "result")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("UserSettingsGetResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSettingsGetResponse {
        var status: PaginationStatusJsonModel? = null
        var result: UserSettingsJsonModel? = null
        reader.c()
        while (reader.f()) {
            when (reader.z(this.options)) {
                -1 -> {
                    reader.B()
                    reader.C()
                }
                0 -> {
                    status = this.statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.m("status", "status", reader)
                    }
                }
                1 -> {
                    result = this.resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.m("result", "result", reader)
                    }
                }
            }
        }
        reader.e()
        if (status == null) {
            throw Util.g("status", "status", reader)
        }
        if (result == null) {
            throw Util.g("result", "result", reader)
        }
        return UserSettingsGetResponse(status, result)
    }

    override fun toJson(writer: JsonWriter, value_: UserSettingsGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.g("status")
        statusAdapter.toJson(writer, value_.status)
        writer.g("result")
        resultAdapter.toJson(writer, value_.result)
        writer.f()
    }
}
