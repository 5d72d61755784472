/*
 * Routes callbacks from many libraries through one class that implements all their listener
 * interfaces, keeping only a target object and an integer kind. Each interface method casts target
 * to the type it needs, and several of them use kind to pick a case: task failures and successes,
 * player events, codec scoring, Intercom token delivery, card validity, clearing inputs and Gson
 * instance creation. A caller must pair kind and target so that the cast in the method the library
 * calls succeeds. A mismatched pair fails with a ClassCastException at that cast.
 */
package app.callbacks7

import android.app.Application

import androidx.datastore.preferences.protobuf.L_2
import androidx.media3.common.PlaybackException

import app.ui.binding.FormBinding
// The e-gift 'how to send' section's binding (variant 4): validText is its email input.
import app.ui.binding.VoucherItemBinding as GiftCardBinding
// The sign-up form with the country code picker is FormBinding's variant 1 (its text input: fifthView).
import app.ui.binding.FormBinding as SignUpBinding

// The add-card sheet (kind 29) gets the card widget's validity.
import app.payment.card.AddCardDialog as CardDetailsFragment

import codecs.CodecInfo
import codecs.CodecScorer
import codecs.CodecUtil

import com.quanomex.valueclubcard.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.stripe.android.view.CardValidCallback

import diagnostics.Diagnostics

import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard

import events.ListenerEvent

import inputs.ClearCallback

import io.intercom.android.sdk.fcm.IntercomFcmMessengerService
import io.intercom.android.sdk.push.IntercomPushClient

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import com.google.gson.internal.UnsafeAllocator as InstanceAllocator
import com.google.gson.internal.ObjectConstructor as ObjectFactory

import okhttp3.Call
import okhttp3.EventListener

import androidx.media3.common.MediaMetadata as MetadataInfo
import androidx.media3.common.PlaybackParameters as PlaybackSettings
import androidx.media3.common.Player.Listener as PlayerListener
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.Tracks as TracksInfo

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as AnalyticsEventTime
import playeranalytics.MetricsListener

import androidx.media3.exoplayer.DecoderCounters as DecoderStats
import playerimpl.PlayerComponentListener

import com.google.gson.internal.reflect.ReflectionHelper as ReflectionUtils

import state.ValueHolder

import androidx.media3.common.text.CueGroup as SubtitleCues

import callbacks.ValueCallback
import callbacks.ValueCallback as TaskResultCallback

import androidx.lifecycle.AndroidViewModel as AppViewModel

/**
 * kind only chooses branches in onFailure, onSuccess, invoke, onComplete, onClear and construct;
 * score, create and onInputChanged never read it and depend on target alone.
 */
class CallbackDispatcher : OnFailureListener, ClearCallback, OnSuccessListener<Any?>,
    OnCompleteListener<Any?>, EventListener.Factory, ListenerEvent, CodecScorer, ObjectFactory<Any>, CardValidCallback {

    /**
     * Branch selector fixed at construction; the when blocks compare it against literal values and
     * send any unmatched value to their else branch.
     */
    val kind: Int
    /**
     * Untyped on purpose: its real type is decided by kind and by which interface method runs, and
     * every use casts it.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * eventTime is accepted but not stored; only target and kind survive.
     */
    constructor(eventTime: AnalyticsEventTime?, target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always sets kind 19, which invoke has no branch for, so invoke with such an instance takes
     * its else branch.
     */
    constructor(eventTime: AnalyticsEventTime?, target: Any?, value: Long) {
        this.kind = 19
        this.target = target
    }

    /**
     * Kind 0 reports false to a callback; every other kind records a diagnostic and writes false
     * into a ValueHolder, so target must be a ValueHolder there.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                (target as TaskResultCallback).invoke(
                    false
                )
            }

            else -> {
                Diagnostics.recordFailure()
                (target as ValueHolder).value = false
            }
        }
    }

    /**
     * ValueCallback and TaskResultCallback are the same imported type under two names, so all
     * three branches do the same thing: pass the task result to the callback unchanged.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            3 -> {
                (target as TaskResultCallback).invoke(o)
            }

            4, 5 -> {
                (target as ValueCallback).invoke(o)
            }

            else -> {
                (target as ValueCallback).invoke(o)
            }
        }
    }

    /**
     * Returns 1 for a codec that can decode the target format, otherwise 0. Example: codec MIME
     * equals the format's sampleMimeType but isFormatSupported is false, so the result is 0.
     */
    override fun score(o: Any): Int {
        val info = o as CodecInfo
        (target as TrackFormat).also { format ->
            val sampleMimeType = format.sampleMimeType
            // The MIME test accepts either the format's own sample MIME type or the alternative
            // CodecUtil gives for it; support is checked only after a MIME match.
            if ((info.mimeType == sampleMimeType || info.mimeType == CodecUtil.getAlternativeCodecMimeType(format)) &&
                info.isFormatSupported(format)
            ) return 1
        }
        return 0
    }

    /**
     * o is the listener being notified and target is the event payload. Kinds 11 to 15 call
     * Player.Listener methods, and kinds 17 and 18 update MetricsListener counters.
     */
    override fun invoke(o: Any) {
        when (kind) {
            11 -> {
                (o as PlayerListener).onMediaMetadataChanged(target as MetadataInfo)
            }

            12 -> {
                (o as PlayerListener).onTracksChanged(target as TracksInfo)
            }

            13 -> {
                (o as PlayerListener).onCues(target as SubtitleCues)
            }

            // Reads the player's metadata when invoke runs, not when the dispatcher was built, so
            // each listener sees the current value.
            14 -> {
                (o as PlayerListener).onMediaMetadataChanged(
                    (target as PlayerComponentListener).player.metadata
                )
            }

            15 -> {
                (o as PlayerListener).onPlaybackParametersChanged(target as PlaybackSettings)
            }

            // Stores the error on the listener and leaves it there for later use.
            17 -> {
                (o as MetricsListener).pendingPlayerError = target as PlaybackException
            }

            // Counters add up on each call. Example: droppedFrames 3 with droppedBufferCount 2
            // gives 5, and playedFrames 100 with renderedOutputBufferCount 40 gives 140. Passing
            // the same counters twice counts them twice.
            18 -> {
                val listener: MetricsListener = o as MetricsListener
                val dropped = listener.droppedFrames
                val counters: DecoderStats = target as DecoderStats

                listener.droppedFrames = dropped + counters.droppedBufferCount
                listener.playedFrames += counters.renderedOutputBufferCount
            }

            else -> {
                // Nothing to record for this event.
                o as MetricsListener
            }
        }
    }

    /**
     * The call argument is ignored and kind is never read, so target must be an EventListener.
     */
    override fun create(call: Call): EventListener {
        // OkHttp's asFactory(): every call gets the same listener.
        return target as EventListener
    }

    /**
     * Kind 8 hands the application and task to Intercom; all other kinds send the token
     * themselves.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Passing null as the receiver works only because the reflected method is static;
            // setAccessible is needed before invoking a private method.
            8 -> {
                // Intercom's own token callback (private to the SDK), reached through its compiled name.
                IntercomFcmMessengerService::class.java.getDeclaredMethod("lambda\$initialize\$0", Application::class.java, Task::class.java)
                    .also { it.isAccessible = true }.invoke(null, target as Application, task)
            }

            else -> {
                // A token is sent only when the task has a non-null result and completed
                // successfully.
                if (task.result != null) {
                    if (task.isSuccessful) {
                        // The result is cast to String, so any other result type throws here.
                        val token = task.result as String
                        IntercomPushClient().sendTokenToIntercom(
                            // BaseActivity.openHelpChat passes itself (kind 22); a view model passes its application.
                            (target as? AppViewModel)?.getApplication<Application>() ?: (target as android.app.Activity).application,
                            token
                        )
                    }
                }
            }
        }
    }

    /**
     * When the card is invalid, only the first field in the set is checked. A name other than
     * Number, Expiry or Cvc matches no branch.
     */
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        val fragment = target as CardDetailsFragment
        if (!isValid) {
            val iterator = invalidFields.iterator()
            if (iterator.hasNext()) {
                val field = iterator.next()
                // Compares the enum constant's name as a string, so the match depends on the exact
                // constant names of CardValidCallback.Fields.
                if (field.name == "Number") {
                    fragment.getString(R.string.invalid_card_number)
                } else if (field.name == "Expiry") {
                    fragment.getString(R.string.invalid_card_date)
                } else if (field.name == "Cvc") {
                    fragment.getString(R.string.invalid_card_cvc)
                }
            }
        } else {
            // Only a fully valid card clears the fields' errors.
            fragment.clearErrors()
        }
    }

    /**
     * Kinds 1 and 9 clear the form's fifthView input. Every other kind treats target as the
     * gift-card view and clears its email input.
     */
    override fun onClear() {
        when (kind) {
            1 -> {
                // SignUpBinding is FormBinding under another name, so kinds 1 and 9 behave the
                // same.
                val binding = target as SignUpBinding
                // Writes "" only when the input already holds text, so an empty field is left
                // untouched.
                if ((binding.fifthView as CustomTextInputEditText).getInputText().length > 0) (binding.fifthView as CustomTextInputEditText).setInputText("")
            }

            9 -> {
                val binding = target as FormBinding
                if ((binding.fifthView as CustomTextInputEditText).getInputText().length > 0) {
                    (binding.fifthView as CustomTextInputEditText).setInputText("")
                }
            }

            else -> {
                // Nothing is cleared unless sending is enabled. A null binding skips the clearing
                // without error.
                if ((target as CustomHowSendGiftCard).sendEnabled) {
                    (target as CustomHowSendGiftCard).binding?.let { giftCardBinding: GiftCardBinding ->
                        (giftCardBinding.validText as CustomTextInputEditText).setInputText("")
                    }
                    (target as CustomHowSendGiftCard).binding?.let { giftCardBinding: GiftCardBinding ->
                        (giftCardBinding.validText as CustomTextInputEditText).input
                    }
                }
            }
        }
    }

    /**
     * Kind 25 runs a no-argument constructor. Other kinds allocate an instance of the target class
     * without running any constructor, through Gson's allocator.
     */
    override fun construct(): Any {
        when (kind) {
            25 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        ("Failed to invoke constructor '" + ReflectionUtils.constructorToString(
                            constructor
                        )
                                ) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // Attaches the exception thrown inside the constructor, not the reflective
                    // wrapper, as the cause.
                    throw RuntimeException(
                        ("Failed to invoke constructor '" + ReflectionUtils.constructorToString(
                            constructor
                        )
                                ) + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }

            else -> {
                val type = target as Class<*>
                try {
                    // Any allocation failure is rethrown as a RuntimeException whose message names
                    // the type and suggests ways to register a creator.
                    return InstanceAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        L_2.l(
                            "Unable to create instance of ",
                            type,
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."
                        ),
                        e
                    )
                }
            }
        }
    }
}
