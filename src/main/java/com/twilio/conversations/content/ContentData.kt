package com.twilio.conversations.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every content variant exposes rawData, so a caller can always fall back to the unparsed payload
 * even for a type it does not recognise.
 */
interface ContentData {
    val rawData: String

    data class ContentDataRaw(override val rawData: String): ContentData

    /**
     * Content type for Text message.
     */
    @Serializable
    data class Text(val body: String, override val rawData: String = "") : ContentData

    /**
     * Content type for Media message.
     */
    @Serializable
    data class Media(
        val body: String? = null,
        val media: List<String>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Content type for Location message.
     */
    @Serializable
    data class Location(
        val longitude: Double,
        val latitude: Double,
        val label: String? = null,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Content type for Quick Reply message.
     */
    @Serializable
    data class QuickReply(
        val body: String,
        @SerialName("actions")
        val replies: List<Reply>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Entry of QuickReply.replies, read from the "actions" key. Unlike Action.Reply it has no
     * index or rawData; a missing title fails decoding, while a missing id becomes null.
     */
    @Serializable
    data class Reply(
        val title: String,
        val id: String? = null,
    )

    /**
     * Content type for Call to Action message.
     */
    @Serializable
    data class CallToAction(
        val body: String,
        val actions: List<Action>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Content type for List Picker message.
     */
    @Serializable
    data class ListPicker(
        val body: String,
        val button: String,
        val items: List<ListItem>,
        override val rawData: String = ""
    ) : ContentData

    @Serializable
    data class ListItem(
        val id: String,
        val item: String,
        val description: String? = null
    )

    /**
     * Content type for Data Card message.
     */
    @Serializable
    data class DataCard(
        val title: String,
        val subtitle: String? = null,
        val media: List<String> = listOf(),
        val actions: List<Action> = listOf(),
        override val rawData: String = ""
    ) : ContentData

    @Serializable(with = ContentActionSerializer::class)
    sealed interface Action {
        val rawData: String

        /**
         * Data class representing the Url action.
         */
        @Serializable
        data class Url(val title: String, val url: String, override val rawData: String = "") :
            Action

        /**
         * Data class representing the Phone action.
         */
        @Serializable
        data class Phone(val title: String, val phone: String, override val rawData: String = "") :
            Action

        /**
         * Data class representing the Reply action.
         */
        @Serializable
        data class Reply(
            val title: String,
            val id: String? = null,
            val index: Long,
            override val rawData: String = ""
        ) : Action

        /**
         * Data class representing any unknown action type.
         */
        data class Other(override val rawData: String = "") : Action
    }
}
