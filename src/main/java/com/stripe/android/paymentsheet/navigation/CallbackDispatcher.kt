/*
 * Packs many unrelated zero-argument callbacks into one Function0: a CallbackDispatcher holds a
 * target object and an integer selector, and each invoke casts the target to the type that
 * selector expects and runs the matching branch. Many branches forward to a static helper or read
 * a value from the target. Two longer branches decode images into drawables: one decodes a still
 * bitmap with sampling, density scaling and EXIF rotation, and the other decodes an animated GIF.
 * The rest build and show bottom-sheet dialogs, fire listeners, create an integrity manager,
 * serialize a response or read fragment arguments. The dispatcher itself keeps no mutable state
 * between calls.
 */
package com.stripe.android.paymentsheet.navigation

import app.activity.BaseActivity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.DialogFragment
import bottomsheet.BottomSheetBuilder
import bundleutil.ViewUtils
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.firebase.concurrent.p_2
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodRowButtonKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripecardscan.framework.ml.TFLAnalyzerFactory
import com.stripe.android.ui.core.cardscan.CardScanActivity
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler
import com.stripe.android.uicore.image.DrawablePainter
import com.stripe.android.uicore.utils.StateFlowsComposeKt
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.android.view.PaymentAuthWebViewActivityViewModel
import com.stripe.android.view.PaymentAuthWebViewClient
import com.twilio.conversations.media.MediaTransportImpl
import contextwrap.ComponentContextWrapper
import datepicker.DatePickerHost
import decoder.ContentUriSource
import decoder.DecodeConfig
import decoder.DecodeRequest
import decoder.DecodeResult
import decoder.DefaultPaint
import decoder.GifRequest
import decoder.ResourceImageSource
import decoder.SupportedImageTypes
import eu.garlatra.customer.domain.models.OrderForRateData
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import exif.ExifReader
import exifstream.StreamDataSource
import flow.Flow
import gif.AnimatedMovieDrawable
import app.giftcard5.MultiTypeHandler
import app.ui.image.ImageLoaderState
import imagerequest.ImageResultState
import imagesize.SizeDimension
import app.util4.AnimationCallbackPair
import imageutil.DimensionUtils
import integrity.ApplicationHolder
import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation
import jsonconfig.JsonProvider
import kotlin.NoWhenBranchMatchedException
import captcha.ListenerRegistry
import mathutil.DensityUtils
import order.rate.RateOrderFragment
import app.hcaptcha.ResponseWrapper
import sheetdialog.BottomSheetDialogLauncher
import sources.CountingSource
import streams.SourceFactory
import streams.SourceInputStream
import transform.TransformationState
import transport.TransportFactory
import app.handler2.TaggedHandler
import app.handler2.TelmeNiaMoreInfoFragment

/**
 * Implements Function0 so one instance can be handed anywhere a no-argument lambda is expected;
 * method picks the branch and instance must be of the type that branch casts to, otherwise the
 * cast throws ClassCastException.
 */
class CallbackDispatcher(val instance: Any, val method: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Branches are tested in order, and any method value not matched by 0 through 25 falls
        // through to the gift-card branch at the end.
        if (method == 0) {
            return PaymentSheetScreen.SelectSavedPaymentMethods.f(instance as PaymentSheetScreen.SelectSavedPaymentMethods)
        }
        if (method == 1) {
            return ManageScreenInteractor.State.a(instance as ManageScreenInteractor)
        }
        if (method == 2) {
            return NewPaymentMethodRowButtonKt.c(instance as DisplayablePaymentMethod)
        }
        if (method == 3) {
            return BaseSheetViewModel.c(instance as BaseSheetViewModel)
        }
        if (method == 4) {
            return TFLAnalyzerFactory.a(instance as TFLAnalyzerFactory)
        }
        if (method == 5) {
            return CardScanActivity.i(instance as CardScanActivity)
        }
        if (method == 6) {
            return StripeBottomSheetKeyboardHandler.a(instance as StripeBottomSheetKeyboardHandler)
        }
        if (method == 7) {
            return DrawablePainter.a(instance as DrawablePainter)
        }
        if (method == 8) {
            return StateFlowsComposeKt.a(instance as Flow)
        }
        if (method == 9) {
            return BecsDebitWidget.a(instance as BecsDebitWidget)
        }
        if (method == 10) {
            return CardNumberEditText.h(instance as CardNumberEditText)
        }
        if (method == 11) {
            return CardWidgetViewModel.Factory.b(instance as CardWidgetViewModel.Factory)
        }
        if (method == 12) {
            return PaymentAuthWebViewActivity.l(instance as PaymentAuthWebViewClient)
        }
        if (method == 13) {
            return PaymentAuthWebViewActivityViewModel.a(instance as PaymentAuthWebViewActivityViewModel)
        }
        if (method == 14) {
            return MediaTransportImpl.b(instance as TransportFactory)
        }
        if (method == 15) {
            // Returns the current value of the loader's result state at call time; it is not
            // observed for later changes.
            return (instance as ImageLoaderState).resultState.value as ImageResultState
        }
        if (method == 16) {
            // The same Options object is reused across both decode passes, so fields written by
            // the bounds pass (outWidth, outHeight, outMimeType, outConfig) are read later when
            // the real decode is configured.
            val opts = BitmapFactory.Options()
            val request = instance as DecodeRequest
            val source = request.source
            val buffer = source.buffer()
            // Errors hit while reading the source are recorded on countingSource, so each pass
            // below reads countingSource.error and rethrows it instead of trusting BitmapFactory's
            // return value alone.
            val countingSource = CountingSource(buffer)
            val wrappedSource = SourceFactory.wrap(countingSource)

            // First pass only reads the image bounds and mime type.
            opts.inJustDecodeBounds = true
            // Reads from a peek of the wrapped source, so the final full decode still starts at
            // the beginning of the data.
            val peek = wrappedSource.peek()
            BitmapFactory.decodeStream(SourceInputStream(peek, 1), null, opts)
            val boundsError = countingSource.error
            if (boundsError != null) {
                throw boundsError
            }
            opts.inJustDecodeBounds = false
            val mimeType = opts.outMimeType
            // Mode ordinal 0 skips EXIF entirely, ordinal 1 reads EXIF only when the bounds pass
            // reported a mime type in SupportedImageTypes.types, and ordinal 2 always reads EXIF.
            val ordinal = request.mode.ordinal
            val decodeConfig: DecodeConfig = when {
                ordinal == 0 -> DecodeConfig.DEFAULT
                ordinal == 1 && (mimeType == null || !SupportedImageTypes.types.contains(mimeType)) -> DecodeConfig.DEFAULT
                ordinal == 1 || ordinal == 2 -> {
                    val peek2 = wrappedSource.peek()
                    val streamDataSource = StreamDataSource(SourceInputStream(peek2, 1))
                    val exifInterface = ExifReader(streamDataSource)
                    val orientation = exifInterface.getAttributeInt(1, "Orientation")
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; combined with the
                    // degree table below, orientation 7 gives flipped = true and 90 degrees, while
                    // orientation 6 gives an unflipped 90 degrees.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exifInterface.getAttributeInt(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    DecodeConfig(flipped, degrees)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // EXIF parsing also reads through countingSource, so a read error during that peek is
            // surfaced here before decoding continues.
            val exifError = countingSource.error
            if (exifError != null) {
                throw exifError
            }
            opts.inMutable = false
            val options = request.options
            val colorSpace = options.colorSpace
            if (colorSpace != null) {
                opts.inPreferredColorSpace = colorSpace
            }
            opts.inPremultiplied = options.premultipliedAlpha
            val rotationDegrees = decodeConfig.rotationDegrees
            var requestedConfig = options.config
            val flipped2 = decodeConfig.flipped
            // A flip or rotation is later drawn into a new bitmap through a Canvas, which cannot
            // target a HARDWARE bitmap, so a null or HARDWARE request is raised to ARGB_8888 in
            // that case.
            if ((flipped2 || rotationDegrees > 0) && (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE)) {
                requestedConfig = Bitmap.Config.ARGB_8888
            }
            // RGB_565 is only chosen for JPEG, which carries no alpha channel, and only when
            // ARGB_8888 was the config in effect.
            if (options.allowRgb565 && requestedConfig == Bitmap.Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
                requestedConfig = Bitmap.Config.RGB_565
            }
            val outConfig = opts.outConfig
            // A source reported as RGBA_F16 keeps its wide-range config unless HARDWARE was
            // requested.
            opts.inPreferredConfig = if (outConfig == Bitmap.Config.RGBA_F16 && requestedConfig != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                requestedConfig
            }
            val imageSource = source.viewFinder()
            val context = options.context
            val requestedSize = options.size
            // Resources at original size are decoded with resource-style density scaling from the
            // resource's density to the screen's, with no subsampling.
            if (imageSource is ResourceImageSource && requestedSize == SizeDimension.ORIGINAL) {
                opts.inSampleSize = 1
                opts.inScaled = true
                opts.inDensity = imageSource.density
                opts.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = opts.outWidth
                if (outWidth > 0) {
                    val outHeight = opts.outHeight
                    if (outHeight > 0) {
                        // For a 90 or 270 degree rotation the output's width comes from the source
                        // height, so sampling is computed against the rotated dimensions.
                        val swapSize = rotationDegrees == 90 || rotationDegrees == 270
                        val widthPx = if (swapSize) outHeight else outWidth
                        val heightPx = if (swapSize) outWidth else outHeight
                        val precision = options.precision
                        val dstWidth = if (requestedSize == SizeDimension.ORIGINAL) {
                            widthPx
                        } else {
                            DimensionUtils.getDimension(requestedSize.width, precision)
                        }
                        val dstHeight = if (requestedSize == SizeDimension.ORIGINAL) {
                            heightPx
                        } else {
                            DimensionUtils.getDimension(requestedSize.height, precision)
                        }
                        // Integer division then highestOneBit rounds the ratio down to a power of
                        // two; when upscaling the ratio is 0, which the clamp below turns into 1.
                        val widthSample = Integer.highestOneBit(widthPx / dstWidth)
                        val heightSample = Integer.highestOneBit(heightPx / dstHeight)
                        // Worked example with a 4000 by 3000 source and a 1000 by 1000 target
                        // (assuming getDimension yields 1000): widthSample = highestOneBit(4) = 4,
                        // heightSample = highestOneBit(3) = 2, so precision ordinal 0 picks 2 and
                        // ordinal 1 picks 4.
                        var inSampleSize = when (precision.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (inSampleSize < 1) {
                            inSampleSize = 1
                        }
                        opts.inSampleSize = inSampleSize
                        val sampleSize = inSampleSize.toDouble()
                        // Continuing the example with inSampleSize 2: widthScale = 1000 / 2000 =
                        // 0.5 and heightScale = 1000 / 1500 ≈ 0.667, so ordinal 0 takes 0.667 to
                        // fill the target and ordinal 1 takes 0.5 to fit inside it.
                        val widthScale = dstWidth / (widthPx / sampleSize)
                        val heightScale = dstHeight / (heightPx / sampleSize)
                        var scale = when (precision.ordinal) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // With allowInexactSize the decoder never enlarges the image; any scale
                        // above 1.0 is reduced to no scaling.
                        if (options.allowInexactSize && scale > 1.0) {
                            scale = 1.0
                        }
                        val unscaled = scale == 1.0
                        opts.inScaled = !unscaled
                        if (!unscaled) {
                            // Scaling is expressed through the density ratio.
                            if (scale > 1.0) {
                                // Only the ratio inTargetDensity / inDensity matters to
                                // BitmapFactory; anchoring one side at Int.MAX_VALUE keeps the
                                // most integer precision, so in the example 0.667 becomes
                                // inDensity = Int.MAX_VALUE and inTargetDensity ≈ 0.667 ×
                                // Int.MAX_VALUE.
                                opts.inDensity = DensityUtils.toDensity(Int.MAX_VALUE / scale)
                                opts.inTargetDensity = Int.MAX_VALUE
                            } else {
                                opts.inDensity = Int.MAX_VALUE
                                opts.inTargetDensity = DensityUtils.toDensity(Int.MAX_VALUE * scale)
                            }
                        }
                    } else {
                        // Non-positive bounds mean the dimensions are unknown, so the image is
                        // decoded at full size with no scaling.
                        opts.inSampleSize = 1
                        opts.inScaled = false
                    }
                } else {
                    opts.inSampleSize = 1
                    opts.inScaled = false
                }
            }
            // use closes the wrapped source once the decode finishes or throws.
            val decoded = wrappedSource.use {
                BitmapFactory.decodeStream(SourceInputStream(wrappedSource, 1), null, opts)
            }
            val decodeError = countingSource.error
            if (decodeError != null) {
                throw decodeError
            }
            if (decoded == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            var outBitmap: Bitmap = decoded
            // Stamps the screen density on the bitmap so the drawable measures in the same density
            // as the scaling above.
            outBitmap.density = context.resources.displayMetrics.densityDpi
            if (flipped2 || rotationDegrees > 0) {
                val matrix = Matrix()
                val width = outBitmap.width / 2f
                val height = outBitmap.height / 2f
                if (flipped2) {
                    // Flip and rotation both pivot on the bitmap's centre, and the flip is applied
                    // before the rotation.
                    matrix.postScale(-1f, 1f, width, height)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), width, height)
                }
                val mappedBounds = RectF(0f, 0f, outBitmap.width.toFloat(), outBitmap.height.toFloat())
                // Pivoting on the centre can push content off the top-left; for a 400 by 200
                // bitmap rotated 90 degrees about (200, 100) the mapped bounds are left 100, top
                // -100, right 300, bottom 300, so the translation of (-100, 100) moves it into a
                // 200 by 400 target.
                matrix.mapRect(mappedBounds)
                if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                    matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                }
                // Only quarter turns of 90 or 270 swap the target bitmap's width and height; 180
                // degrees and flips keep the original size.
                val rotatedBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                    Bitmap.createBitmap(outBitmap.width, outBitmap.height, outBitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(outBitmap.height, outBitmap.width, outBitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(rotatedBitmap).drawBitmap(outBitmap, matrix, DefaultPaint.paint)
                // The decoded bitmap is recycled once its pixels are drawn into the new one, so
                // only rotatedBitmap stays usable.
                outBitmap.recycle()
                outBitmap = rotatedBitmap
            }
            val outResources = context.resources
            val drawable = BitmapDrawable(outResources, outBitmap)
            // Reports whether the drawable is smaller than the source, through subsampling or
            // density scaling, so callers can tell it may not be full quality.
            val isSampled = opts.inSampleSize > 1 || opts.inScaled
            return DecodeResult(drawable, isSampled)
        }
        if (method == 17) {
            val request = instance as GifRequest
            val buffer = request.source.buffer()
            val wrappedSource = SourceFactory.wrap(ContentUriSource(buffer))
            val movie = wrappedSource.use {
                // use closes the wrapped source after Movie reads the stream.
                Movie.decodeStream(wrappedSource.inputStream())
            }
            // A null Movie or one with non-positive dimensions means the data could not be read as
            // a GIF, so decoding fails instead of returning an empty drawable.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }
            val decodeOptions = request.options
            // RGB_565 is only chosen for opaque movies when allowed; HARDWARE is replaced by
            // ARGB_8888 because the movie frames are drawn through a Canvas.
            val config = if (movie.isOpaque && decodeOptions.allowRgb565) {
                Bitmap.Config.RGB_565
            } else {
                val requestedConfig = decodeOptions.config
                if (requestedConfig == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else requestedConfig
            }
            val movieDrawable = AnimatedMovieDrawable(movie, config, decodeOptions.precision)
            val extras = decodeOptions.extras
            val repeatCountExtra = extras.get("coil#repeat_count") as Int?
            val repeatCount = repeatCountExtra ?: -1
            if (repeatCount < -1) {
                throw IllegalArgumentException(p_2.i(repeatCount, "Invalid repeatCount: ").toString())
            }
            movieDrawable.repeatCount = repeatCount
            val onStart = extras.get("coil#animation_start_callback") as Function0<Unit>?
            val onEnd = extras.get("coil#animation_end_callback") as Function0<Unit>?
            if (onStart != null || onEnd != null) {
                // The start and end callbacks are stored as one pair and only when at least one of
                // them is set.
                movieDrawable.callbacks.add(AnimationCallbackPair(onStart, onEnd))
            }
            val animatedTransformation = extras.get("coil#animated_transformation") as RoundedCornersAnimatedTransformation?
            val movie2 = movieDrawable.movie
            // The transformation is applied once while recording into a Picture the size of the
            // movie, and the returned state is kept on the drawable; without a transformation any
            // earlier picture and state are cleared.
            if (animatedTransformation != null && movie2.width() > 0 && movie2.height() > 0) {
                val picture = Picture()
                movieDrawable.transformState = animatedTransformation.transform(picture.beginRecording(movie2.width(), movie2.height()))
                picture.endRecording()
                movieDrawable.picture = picture
                movieDrawable.hasTransformation = true
            } else {
                movieDrawable.picture = null
                movieDrawable.transformState = TransformationState.UNCHANGED
                movieDrawable.hasTransformation = false
            }
            // Requests a redraw so the new picture, state and repeat settings take effect.
            movieDrawable.invalidateSelf()
            // GIF results always report false for the sampled flag, since the movie is not
            // subsampled here.
            return DecodeResult(movieDrawable, false)
        }
        if (method == 18) {
            // Builds a standard integrity manager from the Application held by the holder's
            // module; the cast fails if that value is not an Application.
            val standardIntegrityManager: StandardIntegrityManager = IntegrityManagerFactory.createStandard(
                (instance as ApplicationHolder).applicationModule.application as Application
            )
            return standardIntegrityManager
        }
        if (method == 19) {
            // Fires listeners in list order; an empty list does nothing and the branch still
            // returns Unit.
            for (listener in (instance as ListenerRegistry).listeners) {
                listener.fire()
            }
            return Unit
        }
        if (method == 20) {
            val builder = BottomSheetBuilder(2, false)
            val fragment = instance as TelmeNiaMoreInfoFragment
            val title = fragment.getString(com.quanomex.valueclubcard.R.string.country_code)
            builder.setTitle(title)
            builder.setItems(fragment.pendingItems)
            // The click handler is tagged 0 and bound to the fragment, so selections are routed
            // back to it.
            val taggedHandler = TaggedHandler(fragment, 0)
            builder.buttonClickListener = taggedHandler
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity when this runs.
            BottomSheetDialogLauncher(builder).show(fragment.requireActivity().supportFragmentManager, "BottomSheetListFragment")
            return Unit
        }
        if (method == 21) {
            return (instance as Array<*>).iterator()
        }
        if (method == 22) {
            return (instance as Iterable<*>).iterator()
        }
        if (method == 23) {
            val serializer = ResponseWrapper.Companion.serializer()
            val response = instance as ResponseWrapper
            // Serializes the response into a JSON string through the shared JsonProvider instance.
            return JsonProvider.json.encodeToString(serializer, response)
        }
        if (method == 24) {
            val datePicker = (instance as DatePickerHost).datePicker
            // With no date picker set, the call is a no-op that still returns Unit.
            if (datePicker != null) {
                datePicker.showDatePicker()
            }
            return Unit
        }
        if (method == 25) {
            // requireArguments throws IllegalStateException when the fragment has no arguments
            // bundle; the order data itself is read under the key tag_order_for_rate.
            val arguments = (instance as RateOrderFragment).requireArguments()
            return ViewUtils.getParcelable(arguments, "tag_order_for_rate", OrderForRateData::class.java) as OrderForRateData?
        }
        val card = instance as CustomHowSendGiftCard
        try {
            val builder = BottomSheetBuilder(2, false)
            val title = card.context.getString(com.quanomex.valueclubcard.R.string.country_code)
            builder.setTitle(title)
            builder.setItems(card.countries)
            // The handler tagged 18 is bound to the card, so the country choice made in the sheet
            // is delivered back to it.
            val clickListener = MultiTypeHandler(card, 18)
            builder.buttonClickListener = clickListener
            val dialog: DialogFragment = BottomSheetDialogLauncher(builder)
            val wrapper = card.context as ComponentContextWrapper
            // The sheet is shown only when the card's context wraps a BaseActivity; otherwise
            // nothing appears.
            if (wrapper.baseContext is BaseActivity) {
                val baseContext = (card.context as ComponentContextWrapper).baseContext as BaseActivity
                dialog.show(baseContext.supportFragmentManager, "BottomSheetListFragment")
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return Unit
    }
}
