/*
 * Passes the tag to NfcReader with a sticker handler (type 0), NfcEmptyTagHandler, and a
 * cannot-read alert handler (type 1).
 */
package app.calvafen.listeners

import android.nfc.Tag
import app.session.NfcReader
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

internal suspend fun Tag.readNfcTag(activity: CalvaFenActivity) {
    NfcReader.readTag(
        this@readNfcTag,
        NfcTagResultHandler(activity,0),
        NfcEmptyTagHandler(activity,1),
        NfcTagResultHandler(activity,1)
    )
}
