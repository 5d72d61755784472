// Stands in for Twilio Conversations' media upload client and item (no registry serves Twilio
// Conversations), whose progress lambda (a) the merged ActionCallback copies; the app never runs
// that branch.
package com.twilio.conversations.media

class MediaUploadItem

class MediaClient {
    companion object {
        fun a(item: MediaUploadItem, bytes: Long): Any? = null
    }
}
