package util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.RemoteException
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.work.impl.WorkDatabase

import border.BorderStroke
import builtins.NullableSerializers
import colormath.ColorMath
import composition.Effects
import composition.SnapshotPolicy
import composition.SnapshotStates
import composition.StateHolder
import creator.CreatorProvider
import app.draw.DrawResultHolder
import drawscope.DrawScope
import drawscope.DrawScopes
import flags.FeatureFlags
import geometry.Sizes
import graphics.ColorUtils
import graphics.Colors
import graphics.DrawResultBitmap
import graphics.ShadowDefaults
import graphics.Shape
import graphics.SolidColorBrush
import interaction.InteractionCollector
import interaction.InteractionSource
import keyframe.ValuePair
import layer.BaseLayer
import layer.Layer
import logging.LogTag
import lookup.SerializerLookup
import app.mapper.toAddress
import maps.SharedCache
import modules.SerializerModule
import offsets.OffsetMath
import parser.ListParser
import parser.MergedValueParser
import parser.ValueParsers
import platform.PlatformLocals
import popup.PopupHost
import popup.PopupOptions
import scale.ScaleUtils
import selection.HandleContent
import selection.HandleDimensions
import selection.HandleIconDrawer
import selection.HandlePositionProvider
import selection.OffsetProvider
import selection.SelectionHandleSemantics
import semantics.SemanticsModifier
import serializers.PolymorphicTypeSerializer
import serializers.SerializerCaches
import serializers.TypeSerializer
import spacing.Spacers
import sqlite.SimpleQuery
import tensor.Tensor
import tensor.TensorB
import text.LayoutDirection
import typeinfo.ClassChecks
import typeinfo.TypeClasses
import ui.Alignment
import ui.Modifier
import ui.UiHelpers
import values.PositionedValues
import wrapper.RendererCallback

import eu.garlatra.customer.data.entities.TelmeNiaRegisterEntity
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.Marketing
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzj
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Arrays

import kotlin.math.ceil
import kotlin.reflect.KType

abstract class MapUtils {
    abstract fun setFlagOne(value: Boolean)

    abstract fun setFlagTwo(value: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod): TransformationMethod

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract val isEnabled: Boolean

    companion object {
        const val FLAG_A: Int = 0
        const val FLAG_B: Int = 0
        const val FLAG_C: Int = 0
        const val FLAG_D: Int = 0
        const val FLAG_E: Int = 0

        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logDebug(tag: String, message: String) {
            if (this.isLoggable(Log.DEBUG, tag)) {
                Log.d(tag, message)
            }
        }

        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logWarning(tag: String, message: String) {
            if (this.isLoggable(Log.WARN, tag)) {
                Log.w(tag, message)
            }
        }

        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logWarningWithThrowable(tag: String, message: String, t: Throwable?) {
            if (this.isLoggable(Log.WARN, tag)) {
                Log.w(tag, message, t)
            }
        }

        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logError(tag: String, message: String) {
            if (this.isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message)
            }
        }

        @SuppressLint("LogNotTimber")
        @JvmStatic
        fun logErrorWithThrowable(tag: String, message: String, t: Throwable?) {
            if (this.isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message, t)
            }
        }

        /**
         * With logLevel at its default DEBUG, debug, warning and error all pass without asking
         * Log.isLoggable.
         */
        @JvmStatic
        fun isLoggable(level: Int, tag: String?): Boolean = this.logLevel <= level || Log.isLoggable(tag, level)

        /**
         * Set only by initializeRenderer, after the delegates are stored.
         */
        @JvmField
        var rendererInitialized: Boolean = false

        // 1 = legacy renderer, 2 = latest renderer
        @JvmField
        var rendererType: Int = 1

        /**
         * Initializes the maps renderer once and reports which renderer was loaded.
         */
        @SuppressLint("LogNotTimber")
        @Synchronized
        @JvmStatic
        fun initializeRenderer(context: Context?): Int {
            // A null context throws here, before anything else is done.
            Preconditions.checkNotNull(context ?: throw NullPointerException("Context is null"), "Context is null")
            Log.d("a", "preferredRenderer: null")

            // Runs only until one call gets past the delegate setup. After that every call returns
            // SUCCESS at once, and @Synchronized stops two first calls from running it twice.
            if (!rendererInitialized) {
                val creator =
                    try {
                        CreatorProvider.getCreator(context)
                    } catch (e: GooglePlayServicesNotAvailableException) {
                        // The Play services error code is returned and rendererInitialized stays
                        // false, so a later call tries again.
                        return e.errorCode
                    }
                try {
                    val mapsDelegate = creator.getMapsDelegate()
                    Preconditions.checkNotNull(mapsDelegate)
                    SharedCache.mapsDelegate = mapsDelegate
                    val parcel = creator.zzJ(5, creator.zza())
                    val delegate = zzj.zzb(parcel.readStrongBinder())
                    parcel.recycle()
                    // An initializer delegate that is already cached is kept; the new one is
                    // stored only when none is cached.
                    if (SharedCache.initializerDelegate == null) {
                        Preconditions.checkNotNull(delegate, "delegate must not be null")
                        SharedCache.initializerDelegate = delegate
                    }
                } catch (e: RemoteException) {
                    // A remote failure here escapes as an unchecked exception and leaves
                    // rendererInitialized false.
                    throw RuntimeRemoteException(e)
                }
                // Record successful initialization.
                rendererInitialized = true
                // Retrieve and log the renderer being used.
                try {
                    // Initialization is already recorded at this point, so a failure below is only
                    // logged and is not retried.
                    val zzJ = creator.zzJ(9, creator.zza())
                    val anInt = zzJ.readInt()
                    zzJ.recycle()
                    // rendererType changes only when the reply is 2; any other reply leaves the
                    // earlier value.
                    if (anInt == 2) {
                        rendererType = 2
                    }
                    val csc = RendererCallback(context)
                    val zza = creator.zza()
                    zzc.zzg(zza, csc)
                    zza.writeInt(0)
                    creator.zzc(10, zza)
                } catch (e: RemoteException) {
                    Log.e("a", "Failed to retrieve renderer type or log initialization.", e)
                }
                // Log the renderer type.
                val loadedRenderer = rendererType
                // 1 is logged as LEGACY, 2 as LATEST, any other value as "null".
                Log.d(
                    "a",
                    "loadedRenderer: " + if (loadedRenderer != 1) (if (loadedRenderer != 2) "null" else "LATEST") else "LEGACY",
                )
            }

            return ConnectionResult.SUCCESS
        }

        /**
         * Parses a list of value pairs and merges the position arrays of both values of a pair
         * when their lengths differ.
         */
        @JvmStatic
        fun buildMergedSegments(
            mapData: Layer,
            tileProvider: FeatureFlags,
            colorIndex: Int,
        ): Tensor {
            val valueParser = MergedValueParser(0)
            // colorIndex is stored on the parser before parsing starts, so every value the parser
            // reads uses it.
            valueParser.count = colorIndex
            val curves = ListParser.parse(mapData, tileProvider, 1.0f, valueParser, false)
            for (index in 0 until curves.size) {
                var pair = curves[index] as ValuePair
                val ea = pair.first as PositionedValues?
                val eb = pair.second as PositionedValues?
                if (ea != null && eb != null) {
                    val first = ea.positions
                    val second = eb.positions
                    // Pairs whose position arrays already have the same length are left as they
                    // are, even when their values differ.
                    if (first.size != second.size) {
                        val total = first.size + second.size
                        val merged = FloatArray(total)
                        System.arraycopy(first, 0, merged, 0, first.size)
                        System.arraycopy(second, 0, merged, first.size, second.size)
                        // Example: [0, 0.5, 1] and [0, 1] sort to [0, 0, 0.5, 1, 1] and collapse
                        // to [0, 0.5, 1].
                        Arrays.sort(merged)
                        // Drop consecutive duplicates of the sorted positions
                        var last = Float.NaN
                        // Starting last at NaN keeps the first value, because NaN compares unequal
                        // to every float.
                        var count = 0
                        for (k in 0 until total) {
                            val value = merged[k]
                            if (value != last) {
                                merged[count] = value
                                count++
                                last = merged[k]
                            }
                        }
                        // Both values of the pair are rebuilt on this same array, so afterwards
                        // their positions have the same length.
                        val positions = merged.copyOfRange(0, count)
                        pair = ValuePair(ea.withPositions(positions), eb.withPositions(positions))
                    }
                }
                // The list is updated in place, and untouched pairs are written back unchanged.
                curves[index] = pair
            }
            return Tensor(curves, 1)
        }

        @JvmStatic
        fun buildLayerZero(
            mapData: Layer,
            tileProvider: FeatureFlags,
        ): Tensor = Tensor(ListParser.parse(mapData, tileProvider, 1.0f, ValueParsers.LAYER_ZERO, false), 0)

        @JvmStatic
        fun buildLayerOne(
            mapData: BaseLayer,
            tileProvider: FeatureFlags,
        ): Tensor = Tensor(ListParser.parse(mapData, tileProvider, 1.0f, ValueParsers.LAYER_ONE, false), 2)

        @JvmStatic
        fun buildLayerTwo(
            mapData: Layer,
            tileProvider: FeatureFlags,
        ): Tensor = Tensor(ListParser.parse(mapData, tileProvider, ScaleUtils.scale(), ValueParsers.LAYER_TWO, true), 3)

        @JvmStatic
        fun buildLayerThree(
            mapData: BaseLayer,
            tileProvider: FeatureFlags,
            plotAll: Boolean,
        ): TensorB =
            TensorB(
                ListParser.parse(mapData, tileProvider, if (plotAll) ScaleUtils.scale() else 1.0f, ValueParsers.LAYER_THREE, false),
                12,
            )

        /**
         * Runs the given query on the database.
         *
         * @param query The [SimpleQuery] to be executed.
         * @return A [Cursor] object, pointing to the result set produced by the query.
         */
        @JvmStatic
        fun queryCursor(
            db: WorkDatabase,
            query: SimpleQuery,
        ): Cursor = db.query(query)

        /**
         * clip defaults to true for a positive elevation. Float.compareTo ranks NaN above 0, so a
         * NaN elevation also counts as positive. With no elevation and no clip, the modifier is
         * returned unchanged.
         */
        @JvmStatic
        fun Modifier.addShadowModifier(
            elevation: Float,
            shape: Shape,
            clip: Boolean = elevation.compareTo(0f) > 0,
            ambientColor: Long = ShadowDefaults.COLOR,
            spotColor: Long = ShadowDefaults.COLOR,
        ): Modifier =
            if (elevation.compareTo(0f) > 0 || clip) this.shadow(Dp(elevation), shape, clip, Color(ambientColor.toULong()), Color(spotColor.toULong())) else this

        @JvmStatic
        fun borderStroke(
            color: Long,
            width: Float,
        ): BorderStroke = BorderStroke(width, SolidColorBrush(color))

        /**
         * Applies a tint to the drawable of the [CheckableImageButton]
         * based on the provided [ColorStateList].
         *
         *
         * This method checks whether the drawable is available and if the provided
         * [ColorStateList] is stateful. If so, it updates the drawable's tint based on the
         * current state of the button and the layout. Otherwise nothing is changed.
         *
         * @param textInputLayout The [TextInputLayout] that the button belongs to. This is used
         *                        for determining the current state of the layout when calculating the drawable tint.
         * @param checkableImageButton The [CheckableImageButton] to which
         *                             the tint will be applied. This is the button whose drawable will be modified.
         * @param colorStateList The [ColorStateList] containing the color variations.
         */
        @JvmStatic
        fun applyTintToButton(
            textInputLayout: TextInputLayout,
            checkableImageButton: CheckableImageButton,
            colorStateList: ColorStateList?,
        ) {
            // Retrieve the current drawable from the CheckableImageButton
            val drawable = checkableImageButton.drawable ?: return

            // Apply tint to the drawable only if a ColorStateList is provided and is stateful
            if (checkableImageButton.drawable != null && colorStateList != null && colorStateList.isStateful) {
                // Get the current state of the TextInputLayout (drawable state)
                val layoutState = textInputLayout.drawableState

                // Get the current state of the CheckableImageButton (drawable state)
                val buttonState = checkableImageButton.drawableState

                // Merge both states into a single array
                val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
                // The merged state holds the layout states first, then the button states. For
                // example, 2 and 3 entries give an array of 5.
                System.arraycopy(buttonState, 0, mergedState, layoutState.size, buttonState.size)

                // Get the appropriate color based on the merged state
                val color = colorStateList.getColorForState(mergedState, colorStateList.defaultColor)

                // Mutate the drawable to ensure it can be modified without affecting other instances
                val newDrawable = drawable.mutate()

                // Apply the resolved color to the drawable's tint
                newDrawable.setTintList(ColorStateList.valueOf(color))

                // Set the new mutated drawable to the CheckableImageButton
                checkableImageButton.setImageDrawable(newDrawable)
            }
        }

        /**
         * Applies the given [ColorStateList] and [android.graphics.PorterDuff.Mode]
         * to the drawable of the [CheckableImageButton].
         *
         * If the provided color list is stateful, the tint is resolved from the current drawable
         * state. Otherwise, the provided tint list is applied directly.
         *
         * @param textInputLayout The [TextInputLayout] which is used for resolving drawable states.
         * @param checkableImageButton The [CheckableImageButton] that holds the drawable to which the tint will be applied.
         * @param colorStateList The [ColorStateList] to be applied to the drawable's tint.
         * @param porterDuffMode The [android.graphics.PorterDuff.Mode] to be used when applying the tint.
         *                       If the mode is provided, it will be applied to the drawable.
         */
        @JvmStatic
        fun applyTintWithMode(
            textInputLayout: TextInputLayout,
            checkableImageButton: CheckableImageButton,
            colorStateList: ColorStateList?,
            porterDuffMode: PorterDuff.Mode?,
        ) {
            // mutate is applied before tinting so the tint does not reach other drawables that
            // share its state.
            var drawable = checkableImageButton.drawable

            // Mutate the drawable to ensure it can be modified without affecting other instances
            drawable = drawable?.mutate()

            // Check if the drawable is not null
            if (drawable != null) {
                // A non-stateful or null list goes to the else branch; setTintList(null) there
                // clears any tint.
                if (colorStateList != null && colorStateList.isStateful) {
                    // Get the current state of the TextInputLayout (drawable state)
                    val layoutState = textInputLayout.drawableState

                    // Get the current state of the CheckableImageButton (drawable state)
                    val buttonState = checkableImageButton.drawableState

                    // Merge both states into a single array
                    val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, mergedState, layoutState.size, buttonState.size)

                    // Get the appropriate color based on the merged state
                    val color = colorStateList.getColorForState(mergedState, colorStateList.defaultColor)

                    // Apply the resolved color to the drawable's tint
                    drawable.setTintList(ColorStateList.valueOf(color))
                } else {
                    // Directly apply the provided tint list if not stateful
                    drawable.setTintList(colorStateList)
                }

                // Apply the PorterDuff mode if provided
                if (porterDuffMode != null) {
                    // A null mode leaves the drawable's current tint mode as it is.
                    drawable.setTintMode(porterDuffMode)
                }
            }

            // Set the (possibly modified) drawable back to the CheckableImageButton
            if (checkableImageButton.drawable !== drawable) {
                // The drawable is set again only when mutate returned a different instance.
                checkableImageButton.setImageDrawable(drawable)
            }
        }

        /**
         * Updates the clickability, focusability and accessibility of the [CheckableImageButton]
         * from its click listeners and the given long-click listener. The listeners themselves
         * are not set here.
         *
         * @param checkableImageButton The [CheckableImageButton] to update.
         * @param onLongClickListener The [View.OnLongClickListener] meant for the button.
         *                            If non-null, the button becomes long-clickable.
         */
        @JvmStatic
        fun setClickAndLongClickState(
            checkableImageButton: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?,
        ) {
            // Check if a click listener is set on the button
            val hasOnClickListeners = checkableImageButton.hasOnClickListeners()

            // Determine if the button should be focusable based on whether a click or long-click listener is available
            val shouldBeFocusable = hasOnClickListeners || onLongClickListener != null

            // Set the button as focusable if either click or long click listeners are set
            checkableImageButton.isFocusable = shouldBeFocusable

            // Set the button's clickability based on the presence of a click listener
            checkableImageButton.isClickable = hasOnClickListeners

            // Set the button as pressable based on whether a click listener is attached
            checkableImageButton.setPressable(hasOnClickListeners)

            // Set the button's long-click state based on whether a long click listener is present
            checkableImageButton.isLongClickable = (onLongClickListener != null)

            // Update the button's accessibility state depending on whether the button is focusable or not
            val importantForAccessibility =
                if (shouldBeFocusable) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            checkableImageButton.importantForAccessibility = importantForAccessibility
        }

        /**
         * Lowering this value lets more levels through; raising it leaves the choice to
         * Log.isLoggable for the tag.
         */
        @JvmField
        var logLevel: Int = Log.DEBUG

        // Reads the 4 bytes at i as an unsigned little-endian int.
        @JvmStatic
        fun readLittleEndianUnsignedInt(
            i: Int,
            bytes: ByteArray,
        ): Long {
            // Kotlin bytes are signed, so each one is masked with 0xFF before shifting. Example:
            // bytes 01 00 00 80 give 0x80000001 = 2147483649. The caller must ensure i + 3 is
            // inside the array.
            val b0 = bytes[i].toInt()
            val b1 = bytes[i + 1].toInt()
            val b2 = bytes[i + 2].toInt()
            val b3 = bytes[i + 3].toInt()
            // The Int result is negative when the top byte is 0x80 or more. The final mask turns
            // it back into the unsigned value as a Long.
            return (b0 and 0xFF or ((b1 and 0xFF) shl 8) or ((b2 and 0xFF) shl 16) or ((b3 and 0xFF) shl 24)).toLong() and 0xFFFFFFFFL
        }

        /**
         * Helper method to write 32 bit little endian integer to byte array
         *
         * @param finalInt The value to write to the byte array
         * @param out      The output byte array
         * @param offset   The starting offset for writing
         */
        @JvmStatic
        fun writeLittleEndianInt(
            out: ByteArray,
            finalInt: Long,
            offset: Int,
        ) {
            // Only the low 32 bits are written, lowest byte first; higher bits of finalInt are
            // dropped. The caller must leave four free bytes at offset.
            var value = finalInt
            for (i in 0..3) {
                out[offset + i] = (value and 0xFF).toByte()
                value = value shr 8
            }
        }

        /**
         * Computes the poly1305 mac (a 16 byte tag) of a message.
         *
         * @param key The poly1305 one time key of 32 bytes in size
         * @param msg The input data
         * @return mac The 128 bit tag
         */
        @JvmStatic
        fun poly1305Authenticate(
            key: ByteArray,
            msg: ByteArray,
        ): ByteArray {
            // The first 16 key bytes give r, the last 16 give s. Any other key length is rejected
            // before any work is done.
            if (key.size != 32) {
                throw IllegalArgumentException(KEY_LENGTH_ERROR)
            }
            // Clamp r and split it into 26 bit limbs
            val t0 = readLittleEndianUnsignedInt(0, key) and 0x3FFFFFFL
            // Limb k starts at bit 26*k, so each read starts at byte 26*k/8 and shifts right by
            // the remainder (3 bytes + 2 bits = 26, 6 + 4 = 52, 9 + 6 = 78, 12 + 8 = 104). Each
            // mask keeps 26 bits and also clears the bits the clamp requires to be zero.
            val t1 = (readLittleEndianUnsignedInt(3, key) shr 2) and 0x3FFFF03L
            val t2 = (readLittleEndianUnsignedInt(6, key) shr 4) and 0x3FFC0FFL
            val t3 = (readLittleEndianUnsignedInt(9, key) shr 6) and 0x3F03FFFL
            val t4 = (readLittleEndianUnsignedInt(12, key) shr 8) and 0x00FFFFFL

            // Limbs multiplied by 5 for the reduction modulo 2^130 - 5
            val r1 = t1 * 5
            val r2 = t2 * 5
            val r3 = t3 * 5
            val r4 = t4 * 5
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0

            var i = 0
            // The buffer is 17 bytes so a full 16-byte block has room for the trailing 0x01 byte
            // at index 16. An empty message skips the loop, so h stays 0 and the tag equals s.
            val pMsg = ByteArray(17)

            // Process individual 16-byte chunks of the input message
            while (i < msg.size) {
                // Determine the number of bytes to process in this iteration (max 16)
                val i2 = Math.min(16, msg.size - i)

                // Copy the current chunk of the message into a temporary buffer `pMsg`
                System.arraycopy(msg, i, pMsg, 0, i2)

                // Append the 0x01 byte after the chunk
                pMsg[i2] = 1

                // Zero the rest of a short final chunk
                if (i2 != 16) {
                    // With a full block the 0x01 byte lands at index 16, so nothing is left to
                    // clear. A short block must clear the bytes left over from the previous block
                    // so they do not leak into this one.
                    Arrays.fill(pMsg, i2 + 1, 17, 0.toByte())
                }

                // Split the block into 26 bit limbs
                val m0 = readLittleEndianUnsignedInt(0, pMsg) and 0x3FFFFFFL
                val m1 = (readLittleEndianUnsignedInt(3, pMsg) shr 2) and 0x3FFFFFFL
                val m2 = (readLittleEndianUnsignedInt(6, pMsg) shr 4) and 0x3FFFFFFL
                val m3 = (readLittleEndianUnsignedInt(9, pMsg) shr 6) and 0x3FFFFFFL
                // Index 16 is 1 only for a full block; shifting it by 24 within a limb that starts
                // at bit 104 sets bit 128. A short block instead carries its 0x01 byte inside
                // bytes 0..15.
                val m4 = ((readLittleEndianUnsignedInt(12, pMsg) shr 8) and 0x3FFFFFFL) or (pMsg[16].toLong() shl 24)

                // acc += message block
                h0 += m0
                h1 += m1
                h2 += m2
                h3 += m3
                h4 += m4

                // h *= r modulo p
                val tp0 = h4 * r1 + h3 * r2 + h2 * r3 + h1 * r4 + h0 * t0
                // Each h limb stays below about 2^27 and each 5*r limb below 2^29, so a product
                // stays under 2^56 and the five-term sums fit in a signed Long. Each row also
                // takes the carry from the row before.
                val tp1 = h4 * r2 + h3 * r3 + h2 * r4 + h1 * t0 + h0 * t1 + (tp0 shr 26)
                val tp2 = h4 * r3 + h3 * r4 + h2 * t0 + h1 * t1 + h0 * t2 + (tp1 shr 26)
                val tp3 = h4 * r4 + h3 * t0 + h2 * t1 + h1 * t2 + h0 * t3 + (tp2 shr 26)
                val tp4 = h4 * t0 + h3 * t1 + h2 * t2 + h1 * t3 + h0 * t4 + (tp3 shr 26)
                h4 = tp4 and 0x3FFFFFFL
                // The carry out of h4 wraps around multiplied by 5 (2^130 = 5 mod p)
                val low = (tp4 shr 26) * 5 + (tp0 and 0x3FFFFFFL)
                // The folded carry from low can exceed 26 bits, so its overflow moves into h1. h1
                // may stay slightly above 26 bits until the final carry.
                h1 = (tp1 and 0x3FFFFFFL) + (low shr 26)
                h2 = tp2 and 0x3FFFFFFL
                h3 = tp3 and 0x3FFFFFFL
                h0 = low and 0x3FFFFFFL

                // The last block may be shorter than 16 bytes; the loop stops once i passes
                // msg.size.
                i += 16 // Next 16 byte block increment
            }

            // Fully carry h
            val c2 = h2 + (h1 shr 26)
            h2 = c2 and 0x3FFFFFFL
            val c3 = h3 + (c2 shr 26)
            h3 = c3 and 0x3FFFFFFL
            val c4 = h4 + (c3 shr 26)
            h4 = c4 and 0x3FFFFFFL
            // A carry out of h4 is worth 2^130, which is 5 modulo p, so it re-enters at h0
            // multiplied by 5.
            val c0 = (c4 shr 26) * 5 + h0
            h0 = c0 and 0x3FFFFFFL
            h1 = (h1 and 0x3FFFFFFL) + (c0 shr 26)

            // Compute h - p
            val g0 = h0 + 5
            val g1 = h1 + (g0 shr 26)
            val g2 = h2 + (g1 shr 26)
            val g3 = h3 + (g2 shr 26)
            // Subtracting 1 shl 26 from the top limb removes 2^130. g4 is negative exactly when h
            // < p.
            val g4 = h4 + (g3 shr 26) - (1L shl 26)

            // carry is all ones when h - p is negative, then h is kept, else h - p is used
            val carry = g4 shr 63
            val notCarry = carry.inv()
            h0 = (h0 and carry) or (g0 and 0x3FFFFFFL and notCarry)
            h1 = (h1 and carry) or (g1 and 0x3FFFFFFL and notCarry)
            h2 = (h2 and carry) or (g2 and 0x3FFFFFFL and notCarry)
            h3 = (h3 and carry) or (g3 and 0x3FFFFFFL and notCarry)
            h4 = (h4 and carry) or (g4 and notCarry)

            // Add s (key[16:31]) and take the result modulo 2^128
            val f0 = readLittleEndianUnsignedInt(16, key) + ((h0 or (h1 shl 26)) and 0xFFFFFFFFL)
            val f1 = readLittleEndianUnsignedInt(20, key) + (((h1 shr 6) or (h2 shl 20)) and 0xFFFFFFFFL) + (f0 shr 32)
            val f2 = readLittleEndianUnsignedInt(24, key) + (((h2 shr 12) or (h3 shl 14)) and 0xFFFFFFFFL) + (f1 shr 32)
            // Masking the top word drops the carry out of bit 128, which is the reduction modulo
            // 2^128.
            val f3 =
                (readLittleEndianUnsignedInt(28, key) + (((h4 shl 8) or (h3 shr 18)) and 0xFFFFFFFFL) + (f2 shr 32)) and 0xFFFFFFFFL

            // Copy the 128 bit tag to the output array
            val out = ByteArray(16)
            // The tag is four little-endian words in ascending order, 16 bytes in all.
            writeLittleEndianInt(out, f0 and 0xFFFFFFFFL, 0)
            writeLittleEndianInt(out, f1 and 0xFFFFFFFFL, 4)
            writeLittleEndianInt(out, f2 and 0xFFFFFFFFL, 8)
            writeLittleEndianInt(out, f3, 12)
            return out
        }

        @JvmStatic
        fun pickContrastingColor(number: Long): Long {
            // Whichever of black or white has the higher contrast with the color wins. A tie gives
            // white.
            val int1 = ColorMath.contrast(ColorUtils.luminance(Colors.BLACK), ColorUtils.luminance(number))
            val int2 = ColorMath.contrast(ColorUtils.luminance(Colors.WHITE), ColorUtils.luminance(number))
            return if (int1 > int2) Colors.BLACK else Colors.WHITE
        }

        @JvmStatic
        fun scaleTypeFromCode(
            code: Int,
        ): ImageView.ScaleType {
            // 4 and any code not listed here map to CENTER.
            when (code) {
                0 -> return ImageView.ScaleType.FIT_XY
                1 -> return ImageView.ScaleType.FIT_START
                2 -> return ImageView.ScaleType.FIT_CENTER
                3 -> return ImageView.ScaleType.FIT_END
                5 -> return ImageView.ScaleType.CENTER_CROP
                6 -> return ImageView.ScaleType.CENTER_INSIDE
                else -> return ImageView.ScaleType.CENTER
            }
        }

        /**
         * Removes one trailing ", " at most. For example, "a, b, " becomes "a, b". Strings shorter
         * than the separator are returned unchanged.
         */
        @JvmStatic
        fun trimTrailingSeparator(value: String): String =
            if (value.length < TRAILING_SEPARATOR_LENGTH) {
                value
            } else if (value.substring(value.length - TRAILING_SEPARATOR_LENGTH, value.length) == TRAILING_SEPARATOR) {
                value.substring(0, value.length - TRAILING_SEPARATOR_LENGTH)
            } else {
                value
            }

        /**
         * Null or empty fields add nothing, so missing parts never leave ", , " in the result.
         */
        @JvmStatic
        fun String?.appendSeparator(): String = if (this.isNullOrEmpty()) "" else "$this, "

        /**
         * Each present field adds ", " and the last one is trimmed. For example, "1 Main St" with
         * county "X" and every other field null gives "1 Main St, X".
         */
        @JvmStatic
        fun formatAddress(address: Address): String =
            trimTrailingSeparator(
                "${address.addressLine1.appendSeparator()}" +
                    "${address.addressLine2.appendSeparator()}" +
                    "${address.addressLine3.appendSeparator()}" +
                    "${address.zipName.appendSeparator()}" +
                    "${address.county.appendSeparator()}" +
                    "${address.eirCode.appendSeparator()}",
            )

        @JvmStatic
        fun formatAddressSearch(addressSearch: AddressSearch): String =
            trimTrailingSeparator(
                "${addressSearch.addressline1.appendSeparator()}" +
                    "${addressSearch.addressline2.appendSeparator()}" +
                    "${addressSearch.addressline3.appendSeparator()}" +
                    "${addressSearch.posttown.appendSeparator()}" +
                    "${addressSearch.county.appendSeparator()}" +
                    "${addressSearch.postcode.appendSeparator()}",
            )

        /**
         * A null, empty or unparsable token counts as expired; any exception during parsing gives
         * false.
         */
        @JvmStatic
        fun isTokenNotExpired(token: String?): Boolean =
            try {
                if (token.isNullOrEmpty()) {
                    false
                } else {
                    val claim = com.auth0.android.jwt.c(token).b.b["exp"] as com.auth0.android.jwt.a_2?
                    val expiration = (claim ?: com.auth0.android.jwt.a_2()).a()
                    val currentEpochMilli =
                        ZonedDateTime
                            .now()
                            .truncatedTo(ChronoUnit.SECONDS)
                            .toInstant()
                            .toEpochMilli()
                    // exp is in seconds and is compared in milliseconds against the current time
                    // truncated to whole seconds. A token whose exp equals the current second
                    // counts as expired.
                    expiration != null && expiration * 1000 > currentEpochMilli
                }
            } catch (e: Exception) {
                false
            }

        /**
         * A null address or marketing stays null in the model.
         */
        @JvmStatic
        fun toTelmeNiaRegister(entity: TelmeNiaRegisterEntity): TelmeNiaRegister = with(entity) {
            TelmeNiaRegister(
                address = address?.toAddress(),
                dateOfBirth = dateOfBirth,
                digitalId = digitalId,
                emailAddress = emailAddress,
                firstName = firstName,
                lastName = lastName,
                marketing = marketing?.let { Marketing(it.Coeliac, it.Email, it.Post, it.Sms, it.TandC) },
                mobilePhone = mobilePhone,
                title = title,
                telmeNiaNumber = telmeNiaNumber,
                digitalVouchers = digitalVouchers,
                userId = userId,
            )
        }

        @JvmStatic
        fun toTelmeNiaRegisterRequestBody(register: TelmeNiaRegister): TelmeNiaRegisterRequestBody = with(register) {
            TelmeNiaRegisterRequestBody(
                address =
                    address?.let {
                        AddressRequestBody(
                            it.id,
                            it.addressLine1,
                            it.addressLine2,
                            it.addressLine3,
                            it.eirCode,
                            it.zipName,
                            it.encodedDeliveryInstructions,
                            it.deliveryInstructions,
                            it.latitude,
                            it.longitude,
                            it.isPrimary,
                            it.countryID,
                            null,
                            it.dependentlocality,
                            null,
                            null,
                            it.county,
                            it.isDeliveryAddress,
                        )
                    },
                dateOfBirth = dateOfBirth,
                digitalId = digitalId,
                emailAddress = emailAddress,
                firstName = firstName,
                lastName = lastName,
                marketing = marketing?.let { MarketingRequestBody(it.glutenFree, it.email, it.paperless, it.sms, it.tandC) },
                mobilePhone = mobilePhone,
                title = title,
                telmeNiaNumber = telmeNiaNumber,
                digitalVouchers = digitalVouchers,
            )
        }

        /**
         * Resolves a serializer for the given type, wrapping it as nullable when the type is
         * marked nullable. Returns null when no serializer is found.
         */
        @JvmStatic
        fun serializerForType(
            module: SerializerModule,
            type: KType,
            failOnMissing: Boolean,
        ): TypeSerializer? {
            val kClass = TypeClasses.classOf(type)
            val isNullable = type.isMarkedNullable
            // A star projection has no type, so requireNotNull throws IllegalArgumentException
            // with this message.
            val typeArguments =
                type.arguments.map { projection ->
                    requireNotNull(projection.type) {
                        "Star projections in type arguments are not allowed, but had ${projection.type}"
                    }
                }

            // The caches are split by nullability, so a cached serializer already has the right
            // nullability and is returned without wrapping.
            val cached: TypeSerializer? =
                if (typeArguments.isEmpty()) {
                    if (ClassChecks.isPolymorphic(kClass) && SerializerModule.lookupContextual(module, kClass) != null) {
                        null
                    } else if (!isNullable) {
                        SerializerCaches.NOT_NULL.get(kClass)
                    } else {
                        SerializerCaches.NULLABLE.get(kClass)
                    }
                } else {
                    val result =
                        if (!isNullable) {
                            SerializerCaches.PARAMETRIZED_NOT_NULL.getParametrized(kClass, typeArguments)
                        } else {
                            SerializerCaches.PARAMETRIZED_NULLABLE.getParametrized(kClass, typeArguments)
                        }
                    result.getOrNull()
                }
            if (cached != null) {
                return cached
            }

            val serializer: TypeSerializer?
            if (typeArguments.isEmpty()) {
                // Built-in serializers come first; a polymorphic serializer is used only when
                // there is no built-in one.
                var found = SerializerLookup.builtinSerializer(kClass)
                if (found == null) {
                    found = SerializerModule.lookupContextual(module, kClass)
                        ?: if (ClassChecks.isPolymorphic(kClass)) PolymorphicTypeSerializer(kClass) else null
                }
                serializer = found
            } else {
                // If any type argument has no serializer, the whole lookup gives null.
                val argumentSerializers = SerializerLookup.serializersForArguments(module, typeArguments, failOnMissing) ?: return null
                var found = SerializerLookup.parametrizedSerializer(kClass, argumentSerializers) { typeArguments[0].classifier }
                if (found == null) {
                    found = module.lookupContextualWith(kClass, argumentSerializers)
                        ?: if (ClassChecks.isPolymorphic(kClass)) PolymorphicTypeSerializer(kClass) else null
                }
                serializer = found
            }
            // Only a newly built serializer is wrapped for a nullable type.
            return if (serializer != null) {
                if (isNullable) NullableSerializers.nullable(serializer) else serializer
            } else {
                null
            }
        }

        @Composable
        @JvmStatic
        fun ComposeImageContent(
            contentColor: OffsetProvider,
            painter: Alignment,
            contentDescription: @Composable () -> Unit,
        ) {
            // The position provider is kept across recompositions and rebuilt only when painter or
            // contentColor changes.
            val positionProvider = remember(painter, contentColor) { HandlePositionProvider(painter, contentColor) }
            PopupHost.show(positionProvider, null, PopupOptions(1, false, false), contentDescription)
        }

        @Composable
        @JvmStatic
        fun rememberStateHolder(key: InteractionSource): StateHolder {
            // The state is created once and kept when key changes; only the collector is rebuilt
            // for the new key.
            val state = remember { SnapshotStates.stateOf(false, SnapshotPolicy.DEFAULT) }
            val collector = remember(key) { InteractionCollector(key, state, null) }
            Effects.launchedEffect(key, collector)
            return state
        }

        @Composable
        @JvmStatic
        fun ComposeDirectionalContent(
            contentColor: OffsetProvider,
            isNavigatedForward: Boolean,
            displayLanguage: LayoutDirection,
            isRtl: Boolean,
            // Unspecified size: both halves hold the NaN bit pattern
            cornerRadius: Long = 0x7FC000007FC00000L,
            modifier: Modifier,
        ) {
            // isForward is true when isNavigatedForward matches whether the direction pair agrees
            // (Ltr with !isRtl, or Rtl with isRtl). Example: Rtl, isRtl false and navigated
            // forward give false, so the content aligns to the start.
            val isForward =
                if (isNavigatedForward) {
                    (displayLanguage == LayoutDirection.Ltr && !isRtl) || (displayLanguage == LayoutDirection.Rtl && isRtl)
                } else {
                    !((displayLanguage == LayoutDirection.Ltr && !isRtl) || (displayLanguage == LayoutDirection.Rtl && isRtl))
                }
            val alignment = if (isForward) UiHelpers.alignEnd else UiHelpers.alignStart

            // The semantics object is rebuilt only when one of these three keys changes.
            val semanticsProperties =
                remember(isNavigatedForward, contentColor, isForward) {
                    SelectionHandleSemantics(contentColor, isNavigatedForward, isForward)
                }
            val semanticsModifier = SemanticsModifier.semantics(modifier, false, semanticsProperties)
            val viewConfiguration = PlatformLocals.viewConfiguration.current

            ComposeImageContent(contentColor, alignment) {
                HandleContent(viewConfiguration, cornerRadius, isForward, semanticsModifier, contentColor)
            }
        }

        @Composable
        @JvmStatic
        fun ComposeClickableBox(
            modifier: Modifier,
            onClick: () -> Unit,
            isNavigatedForward: Boolean,
        ) {
            Spacers.spacer(
                UiHelpers.drawWith(
                    androidx.compose.foundation.layout.c.m(modifier, HandleDimensions.width, HandleDimensions.height),
                    HandleIconDrawer(onClick, isNavigatedForward),
                ),
            )
        }

        @JvmStatic
        fun getSimpleClassName(objectBox: Any): LogTag = LogTag(objectBox.javaClass.simpleName, 0)

        /**
         * The bitmap side is twice the rounded-up radius; for example, floatPx 10.2 gives 22 px.
         * The cached bitmap is reused when it is big enough and is never shrunk, so the result can
         * be larger than sizePx.
         */
        @JvmStatic
        fun createCircleBitmapDrawable(
            objectBox: DrawResultHolder,
            floatPx: Float,
        ): DrawResultBitmap {
            // Calculate the size of the circle in pixels
            val sizePx = ceil(floatPx).toInt() * 2

            // Create a new bitmap if the cached one is missing or too small
            var cachedBitmap = SharedCache.circleBitmap
            var imageBitmap = SharedCache.circleCanvas
            var drawScope = SharedCache.cachedHelper

            // A new canvas is made whenever the bitmap is replaced, so the cached canvas always
            // draws into the cached bitmap.
            if (cachedBitmap == null || imageBitmap == null ||
                sizePx > cachedBitmap.bitmap.width || sizePx > cachedBitmap.bitmap.height
            ) {
                cachedBitmap = ColorUtils.createImageBitmap(sizePx, sizePx, 1)
                SharedCache.circleBitmap = cachedBitmap
                imageBitmap = ColorUtils.createCanvas(cachedBitmap)
                SharedCache.circleCanvas = imageBitmap
            }

            // Obtain or create the DrawScope to handle the drawing operations
            if (drawScope == null) {
                drawScope = DrawScope()
                SharedCache.cachedHelper = drawScope
            }

            val layoutDirection = objectBox.delegate.layoutDirection

            // Get the bitmap size
            val securityLevel = cachedBitmap.bitmap
            // The draw size comes from the actual bitmap, not sizePx, so the first rect covers any
            // larger reused bitmap.
            val canvasSize = Sizes.ofInt(securityLevel.width, securityLevel.height)

            // Store current drawScope state for later restoration
            val drawParams = drawScope.drawParams
            // The draw scope is shared through SharedCache, so its params are saved here and set
            // back after drawing. Later users then see their own density, direction, canvas and
            // size again.
            val previousDensity = drawParams.density
            val previousLayoutDirection = drawParams.layoutDirection
            val previousCanvas = drawParams.canvas
            val previousCanvasSize = drawParams.size

            // Set new values to the drawScope's params before drawing
            drawParams.density = objectBox
            drawParams.layoutDirection = layoutDirection
            drawParams.canvas = imageBitmap
            drawParams.size = canvasSize

            // Perform the drawing operations
            imageBitmap.save()
            DrawScopes.drawRect(drawScope, Colors.BLACK, 0L, drawScope.currentSize(), 0f, null, 58)
            DrawScopes.drawRect(
                drawScope,
                ColorUtils.color(4278190080L), // Black color in ARGB
                0L,
                Sizes.ofFloat(floatPx, floatPx),
                0f,
                null,
                120,
            )
            DrawScopes.drawCircle(drawScope, ColorUtils.color(4278190080L), floatPx, OffsetMath.offset(floatPx, floatPx), null, 120)
            imageBitmap.restore()

            // Restore the previous drawParams in drawScope after drawing
            drawParams.density = previousDensity
            drawParams.layoutDirection = previousLayoutDirection
            drawParams.canvas = previousCanvas
            drawParams.size = previousCanvasSize

            // The same cached instance is returned on every call and is redrawn each time.
            return cachedBitmap
        }

        @JvmStatic
        fun packFloatPair(
            a: Float,
            b: Float,
        ): Long {
            // Raw bits keep NaN payloads unchanged; the cornerRadius default relies on this.
            val aBits = java.lang.Float.floatToRawIntBits(a).toLong()
            val bBits = java.lang.Float.floatToRawIntBits(b).toLong()
            // a goes into the high 32 bits and b into the low 32. b is masked because a negative
            // Int would sign-extend over a's bits.
            return (aBits shl 32) or (bBits and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun getBitmapByteSize(bitmap: Bitmap): Int {
            // A recycled bitmap throws IllegalStateException here instead of reporting a size.
            check(!bitmap.isRecycled) { "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}" }
            return try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // Fallback when allocationByteCount fails: width times height times bytes per
                // pixel. For example, 100 x 50 in RGB_565 is 10000 bytes. A null or unlisted
                // config counts as 4 bytes.
                val bytesPerPixel: Int =
                    when {
                        bitmap.config == Bitmap.Config.ALPHA_8 -> 1
                        bitmap.config == Bitmap.Config.RGB_565 || bitmap.config == Bitmap.Config.ARGB_4444 -> 2
                        bitmap.config == Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }
                bitmap.width * bitmap.height * bytesPerPixel
            }
        }

        private const val TRAILING_SEPARATOR_LENGTH = 2
        private const val TRAILING_SEPARATOR = ", "
        private const val KEY_LENGTH_ERROR = "The key length in bytes must be 32."
    }
}
