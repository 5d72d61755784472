package app.calvafen.listeners

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Called by NfcReader.readTag when a tag holds no NDEF payload: the NFC sheet closes and the
 * invalid-data dialog is shown.
 */
class NfcEmptyTagHandler(
    private val context: CalvaFenActivity,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        context.walletSheet?.hideNfcSheet()
        context.showInvalidDataDialog()
    }
}
