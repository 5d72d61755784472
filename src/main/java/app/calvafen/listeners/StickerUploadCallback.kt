/*
 * Handles the upload result for one branch's stickers. The IntRef is shared by all callbacks in a
 * batch. When the number of finished uploads reaches totalStickers, the scanned card is submitted
 * through the view model.
 */
package app.calvafen.listeners

import app.net.ApiResults
import app.callbacks5.UserStorage
import app.resource.Resource
import eu.garlatra.customer.data.entities.CafeSolSticker
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

internal class StickerUploadCallback(
    private val count: Ref.IntRef,
    private val stickerEntry: MutableMap.MutableEntry<String, ArrayList<CafeSolSticker>>,
    private val totalStickers: Int,
    private val viewModel: CafeSolViewModel,
    private val card: CafeSolSticker,
) : ((Resource) -> Unit) {
    override fun invoke(result: Resource): Unit {
        // Every result counts, whatever its code. For example, with totalStickers 3, the third
        // callback triggers submitSticker even if earlier uploads failed.
        count.element = count.element + 1
        when (result.code) {
            HttpURLConnection.HTTP_OK -> {
                UserStorage.removeNotSyncedStickersByBranch(
                    stickerEntry.key,
                )
            }

            // On 400 or 406, the scanned count is updated with the branch's list size and the
            // branch's stickers are removed. Other codes besides 200 leave them stored.
            HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                UserStorage.updateScannedStickersCount(
                    stickerEntry.value.size,
                )
                UserStorage.removeNotSyncedStickersByBranch(
                    stickerEntry.key,
                )
            }
        }
        // A failed unlock is printed and ignored, so the count check below still runs.
        try {
            ApiResults.lock.unlock()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (count.element == totalStickers) {
            viewModel.submitSticker(
                card,
            )
        }
    }
}
