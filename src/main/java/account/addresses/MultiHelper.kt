/*
 * Bundles many small callbacks and helpers into one class that keeps its state in two untyped
 * slots, first and second, plus a kind number. Each constructor fills the slots with the objects
 * one role needs, and the methods cast those slots to the types they expect. A method therefore
 * works only on an instance built for its role, and a wrong pairing fails at the cast. The Byte
 * constructor with kind 4 builds the lock map and pool used by release; with any other kind it
 * builds a list head and key map. That head and map serve get, put, removeLast and the kind 3
 * toString as a grouped map: get moves an entry to the front, put adds new keys at the back, and
 * removeLast drains values from the back.
 */
package account.addresses

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.HandlerThread
import android.os.Trace
import androidx.fragment.app.N_2
import appcontext.ContextHolder
import app.ui.binding.CafeRowBinding
import app.ui.binding.FormBinding
import cache.BitmapPool
import cache.LinkedEntry
import cache.PoolKey
import callbacks.CallbackManager
import codec.CodecAdapterFactory
import codec.CodecCallback
import codec.CodecConfiguration
import codec.QueueingBufferEnqueuer
import codec.ThreadSupplier
import com.bumptech.glide.load.data.DataFetcher
import codec.AsyncCodecAdapter as u_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.forms.DateUtils2 as DateFormats
import com.google.android.material.datepicker.MaterialDatePicker
import decode.BufferedStream
import decode.DecodeCallbacks
import dialog.CancelCallback
import app.dialogs.ActionCallback
import diskcache.WriteLock
import engine.SourceLoader
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import factory.ContextModule
import factory.ServiceDependency
import factory.ServiceInstance
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import listeners.DateListener
import media.MimeTypeChecks
import model.LoadData
import owner.StateOwner
import platform.Versions
import pool.ObjectPool
import provider.InstanceProvider
import provider.TaskTracker
import app.selrilix.RatingBottomSheetFragment as ActionSheet
import state.MutableValue
import state.Policies
import state.StateFactory
import support.ExceptionHolder
import support.Preconditions
import values.ValueHolder
import wrappers.SimpleWrapper

@Suppress("UNCHECKED_CAST")
class MultiHelper : CancelCallback, ActionCallback, DataFetcher.DataCallback<Any>, CodecAdapterFactory,
    DecodeCallbacks, DateListener, InstanceProvider, OnCompleteListener<Any?> {

    /**
     * After construction, only toString reads this, to choose its kind 3 output.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * The marker only selects this overload, and both slots stay null.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The marker only selects this overload. Kind 4 gets a string-keyed lock map and an ObjectPool
     * for release. Every other kind gets an empty list head, a LinkedEntry with a null key, and a
     * map from keys to entries.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            4 -> {
                this.first = HashMap<String, Any?>()
                second = ObjectPool(8, 0.toByte())
            }
            else -> {
                this.first = LinkedEntry(null)
                second = HashMap<PoolKey, LinkedEntry>()
            }
        }
    }

    constructor(owner: StateOwner, value: ValueHolder) {
        kind = 10
        this.first = owner
        // The owner is kept with a mutable state that holds the initial value, which currentValue
        // reads back.
        second = StateFactory.create(value, Policies.DEFAULT)
    }

    constructor(context: Context) {
        kind = 5
        this.first = context
    }

    /**
     * The two suppliers share the id and differ in their second argument. createAdapter takes the
     * callback thread from first and the queueing thread from second.
     */
    constructor(id: Int) {
        kind = 7
        val callbackThreadSupplier = ThreadSupplier(id, 0)
        val queueingThreadSupplier = ThreadSupplier(id, 1)
        first = callbackThreadSupplier
        second = queueingThreadSupplier
    }

    /**
     * Load data goes in first and the loader in second. onDataReady and onLoadFailed compare this
     * load data with the loader's current one.
     */
    constructor(loader: SourceLoader, loadData: LoadData) {
        kind = 2
        second = loader
        this.first = loadData
    }

    constructor(activityResultRegistryOwner: N_2, callbackManager: CallbackManager) {
        kind = 6
        this.first = activityResultRegistryOwner
        second = callbackManager
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): u_2 {
        val codecName = configuration.codecInfo.name
        var adapter: u_2? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val format = configuration.format
            val sdkInt = Versions.SDK_INT
            val enqueuer: Any
            val flags: Int
            // Below API 34 the queueing enqueuer is always used. At 34 it is used unless the
            // format's MIME type allows synchronous mode. From 35 on, the SimpleWrapper is used
            // with the other flags value.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypeChecks.allowsSynchronousMode(format.sampleMimeType)) {
                enqueuer = QueueingBufferEnqueuer(codec, (second as ThreadSupplier).get() as HandlerThread)
                flags = 0
            } else {
                enqueuer = SimpleWrapper(codec, 14)
                flags = 4
            }
            val callbackThread = (first as ThreadSupplier).get() as HandlerThread
            val created = u_2()
            created.c = codec
            created.d = CodecCallback(callbackThread)
            created.e = enqueuer
            created.b = 0
            adapter = created

            Trace.endSection()
            // Configuration runs after the trace section ends. The adapter is already recorded by
            // then, so a failure here releases it through adapter.a rather than through the bare
            // codec.
            u_2.b(created, configuration.mediaFormat, configuration.surface, configuration.crypto, flags)
            return created
        } catch (e: Exception) {
            // Release what was created so far before passing the failure on
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.a()
            }
            throw e
        }
    }

    /**
     * Returns and removes the last value stored under key, or returns null when none is stored; an
     * unknown key gets a new, empty entry. When an entry already exists, the passed key is
     * recycled because the map keeps its own. Either way the entry becomes the most recent, which
     * puts it furthest from removeLast.
     */
    fun get(key: PoolKey): Any? {
        val entries = second as HashMap<PoolKey, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.recycle()
        }

        // Move the entry right after the head of the list
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = first as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry

        val values = entry.values
        val size = values?.size ?: 0
        // Values behave as a stack, so the value put most recently is returned first.
        return if (size > 0) entry.values.removeAt(size - 1) else null
    }

    override fun onDataReady(data: Any?) {
        val loader = second as SourceLoader
        val loadData = first as LoadData
        val current = loader.loadData
        // Ignore callbacks of a load that is no longer the current one
        if (current != null && current === loadData) {
            // Data that the disk cache strategy accepts for its source is parked on the loader,
            // and the work is rescheduled. Null data or an uncacheable source goes straight to
            // onDataFetcherReady.
            val strategy = loader.helper.diskCacheStrategy
            if (data != null && strategy.isDataCacheable(loadData.fetcher.dataSource)) {
                loader.dataToCache = data
                loader.callback.reschedule(2)
            } else {
                val fetcher = loadData.fetcher
                loader.callback.onDataFetcherReady(
                    loadData.sourceKey,
                    data,
                    fetcher,
                    fetcher.dataSource,
                    loader.originalKey,
                )
            }
        }
    }

    fun currentValue(): ValueHolder {
        return (second as MutableValue).value as ValueHolder
    }

    override fun onConfirm() {
        // Needs the activity in first and the address to delete in second. An address without an
        // id is not deleted, though the click is still tracked.
        val activity = first as AccountAddressesActivity
        AccountAddressesActivity.trackEvent("Delete Address Click")

        val id = (second as Address).id
        if (id != null) {
            // The screen shows the loading state, deletes on its IO scope and handles the result.
            activity.deleteAddress(second as Address)
        }
    }

    /**
     * Appends value to the list for key, and duplicate values are kept. A new key's entry becomes
     * the first one removeLast visits. An existing key keeps its place, and the passed duplicate
     * key is recycled.
     */
    fun put(key: PoolKey, value: Any?) {
        val entries = second as HashMap<PoolKey, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            // Insert the new entry before the head, at the tail of the list
            entry.prev = entry
            val head = first as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.recycle()
        }
        if (entry.values == null) entry.values = ArrayList()
        entry.values.add(value)
    }

    /**
     * Drops one holder's interest in the write lock for safeKey. The count check and the map
     * removal run under this object's monitor, and the lock itself is unlocked after leaving that
     * block. For example, with two interested threads, the first release leaves 1 and keeps the
     * entry; the second leaves 0, removes the entry and offers it to the pool.
     */
    fun release(safeKey: String) {
        val writeLock = synchronized(this) {
            val locks = first as HashMap<String, Any?>
            val lockEntry = locks[safeKey]
            // Releasing a key that has no entry fails here.
            Preconditions.checkNotNull(lockEntry, "Argument must not be null")
            val current = lockEntry as WriteLock
            val interestedThreads = current.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + current.interestedThreads
                )
            }
            current.interestedThreads = interestedThreads - 1
            if (current.interestedThreads == 0) {
                val removed = locks.remove(safeKey) as WriteLock
                if (removed != current) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + current +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                // Keep at most 10 unused locks for reuse
                val pool = second as ObjectPool
                val items = pool.items as ArrayDeque<Any?>
                synchronized(items) {
                    if (items.size < 10) {
                        items.offer(removed)
                    }
                }
            }
            current
        }
        writeLock.lock.unlock()
    }

    /**
     * Returns a value from the least recently touched entry that still holds one, or returns null
     * once the walk comes back to the head. The entry that gave a value stays linked even if it is
     * now empty, and a later call unlinks it.
     */
    fun removeLast(): Any? {
        val head = first as LinkedEntry
        var last = head.prev
        // Walk from the tail; entries without values are unlinked and their keys recycled
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            var value: Any? = null
            if (size > 0) {
                value = last.values.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val key = last.key
            (second as HashMap<PoolKey, LinkedEntry>).remove(key)
            key.recycle()
            // Unlinking leaves last.prev intact, so the walk continues toward the head.
            last = last.prev
        }
    }

    /**
     * Both star-click actions re-enable the header and refresh the sheet state.
     */
    override fun onFirstAction() {
        (first as CafeRowBinding).headerView.isEnabled = true
        ActionSheet.refreshRatingText(second as ActionSheet)
    }

    override fun onDateSet() {
        // Nothing happens until the picker has a selection. The selected milliseconds are shown in
        // one date format and stored as the view's tag in another, and then the picker closes.
        val calendar = Calendar.getInstance()
        val picker = first as MaterialDatePicker<Long>
        val selected = picker.selection
        if (selected != null) {
            calendar.timeInMillis = selected.toLong()
            val binding = second as FormBinding
            (binding.fourthView as CustomComponentInputView).setValue(DateFormats.formatDmySpaced(calendar))
            val tag = DateFormats.formatMdySlash(calendar)
            (binding.fourthView as CustomComponentInputView).tag = tag
            picker.dismiss()
        }
    }

    override fun onSecondAction() {
        (first as CafeRowBinding).headerView.isEnabled = true
        ActionSheet.refreshRatingText(second as ActionSheet)
    }

    override fun onSizeRead() {
        val stream = first as BufferedStream
        // Locking on the stream itself orders this change with other code that synchronizes on the
        // same stream.
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        // A failure recorded during decoding is rethrown here. Any decoded bitmap is first handed
        // back to the pool.
        val exception = (second as ExceptionHolder).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = first as TaskTracker
        val source = second as TaskCompletionSource<*>
        // Runs when the task finishes by success, failure or cancellation, and stops tracking its
        // source under the tracker's lock.
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    override fun onLoadFailed(e: Exception) {
        val loader = second as SourceLoader
        val loadData = first as LoadData
        val current = loader.loadData
        // As in onDataReady, failures of a replaced load are ignored.
        if (current != null && current === loadData) {
            val fetcher = loadData.fetcher
            loader.callback.onDataFetcherFailed(loader.originalKey, e, fetcher, fetcher.dataSource)
        }
    }

    override fun onCancelled() {}

    override fun toString(): String {
        when (kind) {
            3 -> {
                // For example, entry A with two values and entry B with none print as
                // GroupedLinkedMap( {A:2}, {B:0} ). The trailing separator is cut only when at
                // least one entry was printed.
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun provide(): Any {
        // Each call asks the nested provider in second for the dependency and pairs it with the
        // context held by the module in first.
        val context = ((first as ContextModule).holder as ContextHolder).context
        val dependency = (second as InstanceProvider).provide()
        return ServiceInstance(context, dependency as ServiceDependency)
    }
}
