/*
 * Turns MessageJsonModel objects into Message entities. Most fields are copied directly; the like
 * flag is set only when user_liked is 1. Both video ids come from the same video_url, one through
 * a YouTube pattern and one through a Vimeo pattern.
 */
package velrato.android.common.domain.model.message

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.message.jsonmodel.MessageJsonModel
import java.util.regex.Pattern
import javax.inject.Inject

class MessageMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<MessageJsonModel, Message> {
    override fun toEntities(jsonModels: List<MessageJsonModel>): List<Message> {
        // map keeps the input order, one Message per model.
        return jsonModels.map { fromJsonModel(it) }
    }

    override fun toEntity(jsonModel: MessageJsonModel): Message {
        return fromJsonModel(jsonModel as MessageJsonModel)
    }

    companion object {

        /**
         * Group 1 is the text after a YouTube marker up to #, & or ?, so a URL containing
         * "watch?v=abc123&t=5" yields "abc123".
         */
        private val youtubePattern = Pattern.compile(
                ".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*",
                Pattern.CASE_INSENSITIVE)

        /**
         * Group 4 is the final numeric path segment after vimeo.com, optionally preceded by named
         * segments, so an address ending in "vimeo.com/channels/staff/12345" yields "12345".
         */
        private val vimeoPattern = Pattern.compile(
                "[http|https]+:\\/\\/(?:www\\.|)(?:player\\.|)vimeo\\.com(\\/([a-zA-Z0-9_\\-]+))*(&.+)?\\/([0-9]+)",
                Pattern.CASE_INSENSITIVE)


        private fun fromJsonModel(jsonModel: MessageJsonModel): Message {
            return Message(
                    messageId = jsonModel.message_id,
                    message = jsonModel.message,
                    userId = jsonModel.user_id,
                    userAvatar = jsonModel.user_avatar,
                    userDisplayname = jsonModel.user_displayname,
                    nrComments = jsonModel.nr_comments,
                    nrLikes = jsonModel.nr_likes,
                    userLiked = jsonModel.user_liked == 1,
                    timestamp = jsonModel.timestamp,
                    youtubeId = extractYoutubeIdentifier(jsonModel),
                    vimeoId = extractVimeoIdentifier(jsonModel),
                    image = jsonModel.image,
                    imageHeight = jsonModel.image_height,
                    imageWidth = jsonModel.image_width,
                postedByEmployee = jsonModel.posted_by_employee
            )
        }

        private fun extractYoutubeIdentifier(jsonModel: MessageJsonModel): String {
            var museId = ""
            val ytMatcher = youtubePattern.matcher(jsonModel.video_url)
            // find searches anywhere in video_url; without a match the id stays empty.
            if (ytMatcher.find()) {
                museId = ytMatcher.group(1)
            }
            return museId
        }

        private fun extractVimeoIdentifier(jsonModel: MessageJsonModel): String {
            var museId = ""
            val vimeoMatcher = vimeoPattern.matcher(jsonModel.video_url)
            // Only the numeric id in group 4 is kept; the channel path groups are discarded.
            if (vimeoMatcher.find()) {
                museId = vimeoMatcher.group(4)
            }
            return museId
        }
    }
}
