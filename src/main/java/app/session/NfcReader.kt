/*
 * Puts an activity into NFC reader mode and reads text from the first NDEF record of a scanned
 * tag. enableReaderMode reports its outcome as an NfcAvailability value rather than throwing.
 * readStickerIdOrError returns the text inside a Result. readTag does the read on the calling
 * dispatcher and switches to the main dispatcher only to invoke its callbacks.
 */
package app.session

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.util.Log
import app.calvafen.listeners.NfcEmptyTagHandler
import app.calvafen.listeners.NfcTagResultHandler
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NfcReader {

    @JvmStatic
    fun enableReaderMode(
        activity: CalvaFenActivity,
        callback: CalvaFenActivity
    ): NfcAvailability {
        // A null default adapter means there is no NFC hardware; an adapter that is present but
        // switched off is reported as NFC_DISABLED instead.
        val manager = NfcAdapter.getDefaultAdapter(activity) ?: return NfcAvailability.NO_NFC_HARDWARE
        if (!manager.isEnabled) return NfcAvailability.NFC_DISABLED

        return try {
            val flags = NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V or
                    NfcAdapter.FLAG_READER_NFC_BARCODE
            val extras = Bundle().apply {
                // This is the presence-check delay in milliseconds, which sets how often the
                // system checks that the tag is still in range.
                putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1500)
            }
            manager.enableReaderMode(activity, callback, flags, extras)
            NfcAvailability.ENABLED
        } catch (e: UnsupportedOperationException) {
            // UnsupportedOperationException is caught before Exception so it maps to UNSUPPORTED;
            // any other exception becomes ERROR.
            Log.e("H", e.message.toString())
            NfcAvailability.UNSUPPORTED
        } catch (e: Exception) {
            Log.e("H", e.message.toString())
            NfcAvailability.ERROR
        }
    }

    /**
     * Reads the sticker id from the first NDEF record of the tag, decoded as UTF-8. A tag without
     * NDEF data, an empty payload or a failed read gives a failure.
     */
    fun readStickerIdOrError(tag: Tag?): Result<String> = runCatching {
        val ndef = Ndef.get(tag) ?: throw IllegalArgumentException("Tag has no NDEF data")
        ndef.connect()
        try {
            // Falls back to the message cached at discovery when the live read returns null.
            val message = ndef.ndefMessage ?: ndef.cachedNdefMessage
            val content = message
                ?.takeIf { it.records.isNotEmpty() }
                ?.records?.get(0)
                ?.payload
                ?.toString(Charsets.UTF_8)
            if (content.isNullOrEmpty()) throw IllegalArgumentException("Tag is empty")
            content
        } finally {
            ndef.close()
        }
    }

    suspend fun readTag(
        tag: Tag?,
        onPayload: NfcTagResultHandler,
        onEmpty: NfcEmptyTagHandler,
        onError: NfcTagResultHandler
    ) {
        try {
            // Unlike readStickerIdOrError, a tag with no NDEF support gives a null ndef here and
            // ends in onEmpty, not onError.
            val ndef = Ndef.get(tag)
            val content = try {
                ndef?.connect()
                val message = ndef?.ndefMessage ?: ndef?.cachedNdefMessage
                message
                    ?.takeIf { it.records.isNotEmpty() }
                    ?.records?.get(0)
                    ?.payload
                    ?.toString(Charsets.UTF_8)
            } finally {
                ndef?.close()
            }

            withContext(Dispatchers.Main) {
                if (content.isNullOrEmpty()) {
                    onEmpty()
                } else {
                    onPayload(content)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // A failed connect or read lands here. A null exception message reaches onError as
                // the text "null".
                onError(e.message.toString())
            }
        }
    }
}
