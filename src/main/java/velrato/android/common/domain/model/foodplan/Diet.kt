/*
 * Builds a Diet for a given id from a JSON raw resource packaged with the app, whose top-level
 * object is keyed by diet id. loadDiet reads the whole resource into a string, selects the entry
 * for the id and passes it to parseDiet, which reads the fields and constructs the Diet. Only
 * dietId and type are kept as properties.
 */
package velrato.android.common.domain.model.foodplan

import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

class Diet(id: String, name: String, description: String, type: DietType?, select: String) {

    val dietId: String = id

    val type: DietType? = type

    companion object {

        /**
         * Reads the resource line by line, adding a '\n' back after each line. The stream is
         * closed in finally whether reading succeeded or not. A JSONException is logged and gives
         * null. If the id is not a key, optJSONObject returns null and the !! throws
         * NullPointerException, which is not caught here. The same happens when an IOException
         * leaves dietsJSON null.
         */
        fun loadDiet(id: String): Diet? {

            val appContext = VelratoAppBase.instance.applicationContext

            val inputStream = appContext.resources.openRawResource(R.raw.diets)
            val data = StringBuffer()

            var dietsJSON: String? = null

            try {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var line = bufferedReader.readLine()
                while (line != null) {
                    data.append(line)
                    data.append('\n')
                    line = bufferedReader.readLine()
                }
                dietsJSON = data.toString()
            } catch (e: IOException) {
                Logger.recordException(e)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger.recordException(e)
                }

            }

            try {
                val dietJSON = JSONObject(dietsJSON!!).optJSONObject(id)
                return parseDiet(dietJSON!!, id)
            } catch (e: JSONException) {
                Logger.recordException(e)
            }

            return null
        }

        /**
         * Any missing or wrongly typed key among carb, protein, fat, name, description, type and
         * select raises JSONException, which is logged and gives null. The type string is compared
         * with each DietType key in turn. An unmatched key leaves type null instead of failing.
         */
        fun parseDiet(jsonDiet: JSONObject, dietId: String): Diet? {
            try {
                val carbs = jsonDiet.getLong("carb")
                val protein = jsonDiet.getLong("protein")
                val fats = jsonDiet.getLong("fat")

                val name = jsonDiet.getString("name")
                val description = jsonDiet.getString("description")

                val dietTypeKey = jsonDiet.getString("type")
                var dietType: DietType? = null
                for (type in DietType.values()) {
                    if (type.key == dietTypeKey) {
                        dietType = type
                        break
                    }
                }
                val select = jsonDiet.getString("select")

                return Diet(dietId, name, description, dietType, select)
            } catch (e: JSONException) {
                Logger.recordException(e)
            }

            return null
        }
    }
}
