/*
 * Gives one object two untyped slots and reuses it for several unrelated callbacks. Each method
 * casts first and second to the types it needs, so it runs only on an instance filled that way;
 * otherwise it throws ClassCastException. The slot pairs are: auth handler and request, map and
 * key resolver, session holder and entry map, queue head and tail, loader and serializer holder,
 * and checkout activity and binding.
 */
package app.misc

import android.os.Bundle
import app.di.DeliveryLayoutTask
import app.dialogs.IndexCallback
import app.ui.binding.CheckoutBinding
import com.facebook.FacebookException
import converter.SerializerHolder
import delivery.MutableDataDelivery
import deserialization.ValueLoader
import dialog.DialogCompleteListener
import entries.RegisteredEntry
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.SubstitutionPref
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2
import login.AuthHandler
import login.AuthRequest
import login.DialogAuthHandler
import login.handleDialogResult
import okhttp3.ResponseBody
import app.prefs.AppPreferences
import queue.PendingMessage
import registry.EntryRegistry
import registry.KeyResolver
import serialization.SerializationFormat
import serialization.decode
import storage.PreferenceStore
import storage.PreferencesEditor
import tracking.IterableApiCore

/**
 * Holds two values whose roles depend on which callback the instance is used for.
 */
class CallbackHub : DialogCompleteListener, DeliveryLayoutTask, EntryRegistry, IndexCallback {

    /**
     * Depending on the use, this holds the handler, the entry map, the session holder, the queue
     * head, the loader or the activity.
     */
    @JvmField
    var first: Any? = null

    /**
     * Depending on the use, this holds the request, the key resolver, the entry map, the queue
     * tail, the serializer holder or the binding.
     */
    @JvmField
    var second: Any? = null

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * Sets up registration: entries go into a concurrent map, keyed by whatever the resolver
     * returns for each one.
     */
    constructor(keyResolver: KeyResolver) {
        first = ConcurrentHashMap<Any?, Any?>()
        second = keyResolver
    }

    /**
     * Passes the dialog result to the handler in first, with the request in second and any error.
     */
    override fun onComplete(bundle: Bundle?, e: FacebookException?) {
        val handler: AuthHandler = first as DialogAuthHandler
        val request = second as AuthRequest
        handler.handleDialogResult(request, bundle, e)
    }

    /**
     * A second entry with the same key replaces the first, because put overwrites.
     */
    @Suppress("UNCHECKED_CAST")
    fun register(entry: RegisteredEntry) {
        (first as ConcurrentHashMap<Any?, Any?>).put((second as KeyResolver).keyOf(entry), entry)
    }

    /**
     * Ends a session only when a start date is set. It ends each stored entry, tracks the end,
     * then clears the date and the map. A second call without a new start therefore takes the
     * logging branch.
     */
    fun endSession() {
        val dataDelivery = first as MutableDataDelivery
        if ((dataDelivery.data as Date?) != null) {
            for (entry in (second as HashMap<*, *>).values) {
                (entry as SessionEntry).end()
            }
            val startedAt = dataDelivery.data
            Date()
            val count = dataDelivery.count
            IterableApiCore.trackSessionEnd()
            dataDelivery.data = null
            (second as HashMap<*, *>).clear()
            return
        }
        Logger2.log("InboxSessionManager", "Inbox Session ended without start")
    }

    /**
     * Adds to the tail of a singly linked queue, then wakes any thread waiting on this object's
     * monitor.
     */
    @Synchronized
    fun append(message: PendingMessage) {
        val tail = second as PendingMessage?
        if (tail != null) {
            tail.next = message
            second = message
        } else {
            // A head with no tail means the links are out of step, so this throws
            // IllegalStateException.
            check((first as PendingMessage?) == null) { "Head present, but no tail" }
            second = message
            first = message
        }
        (this as Object).notifyAll()
    }

    /**
     * Takes from the head and returns null when the queue is empty. When the last message leaves,
     * the tail is cleared as well, so the next append starts a new head.
     */
    @Synchronized
    fun poll(): PendingMessage? {
        val result = first as PendingMessage?
        if (result != null) {
            first = result.next
            if (first == null) {
                second = null
            }
        }
        return result
    }

    /**
     * Reads the whole body as text, then decodes it with the holder's format and the loader in
     * first.
     */
    override fun convert(value: Any?): Any? {
        val responseBody = value as ResponseBody
        val holder = second as SerializerHolder
        val loader = first as ValueLoader
        // OkHttp's string() consumes the body, so the same body cannot be converted twice.
        val text = responseBody.string()
        return (holder.format as SerializationFormat).decode(loader, text)
    }

    /**
     * Index -1 means no choice and changes nothing. Any other index sets the chosen preference's
     * ID on the checkout, shows its name in the fourth option and saves both to preferences.
     */
    override fun onIndexSelected(index: Int) {
        if (index != -1) {
            val activity = first as CheckoutActivity
            val info: CheckoutInfo? = activity.checkoutInfo
            // If the checkout info or its preference list is null, option is null, so both the
            // stored ID and the label come from null.
            val option: SubstitutionPref? = info?.deliveryPreferences?.get(index)

            activity.checkoutInfo?.deliveryPreferenceID = option?.id
            (second as CheckoutBinding).fourthOption.desc = option?.name

            val id = option?.id
            val name = option?.name
            val idText = id.toString()

            // Each key is written only when the store exists.
            val idStore: PreferenceStore? = AppPreferences.store
            if (idStore != null) {
                val editor = idStore.edit() as PreferencesEditor
                editor.putString("tag_delivery_pref_id", idText)
                editor.apply()
            }
            val nameStore: PreferenceStore? = AppPreferences.store
            if (nameStore != null) {
                val editor = nameStore.edit() as PreferencesEditor
                editor.putString("tag_delivery_pref_name", name)
                editor.apply()
            }
        }
    }

    constructor()
}
