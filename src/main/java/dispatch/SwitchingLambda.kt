/*
 * Runs one of many unrelated bodies chosen by id, using the two captured values state and param,
 * each cast to the types that branch expects. Most branches pass the casts straight to a static
 * helper. A few do their work inline: building or reusing an enum descriptor, collecting
 * alternative JSON names per element with a duplicate check, decoding an image through
 * ImageDecoder with cleanup, detaching a text watcher, and a regex search. The secondary
 * constructor fixes id 13, and any id not matched falls to the regex branch.
 */
package dispatch

import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.SerialKindRoot
import android.content.Context
import android.graphics.ImageDecoder
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.callbacks2.LambdaDispatcher
import builders.DescriptorBuilder
import builders.EnumDescriptorBuilder
import builders.EnumDescriptorHolder
import schema.JsonNamesAnnotation
import schema.SchemaContext
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.ui.menu.LinkMenuItem
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.ui.core.StripeCardScanProxy
import com.stripe.android.ui.core.elements.AfterpayClearpayHeaderElement
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.ShippingInfoWidget
import createnewpassword.FieldTextWatcher
import utils.DescriptorUtils2
import imagedecoding.ContentUriSource
import imagedecoding.ImageDecodeContext
import imagedecoding.ImageDecodeFlags
import imagedecoding.ImageDecodeListener
import imagedecoding.ImageSource
import imagedecoding.SuspendingImageSource
import io.intercom.android.sdk.blocks.ConversationRatingCard
import java.util.LinkedHashMap
import kotlin.collections.CollectionsKt
import kotlin.collections.w_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.text.Regex
import kotlin.text.g_2
import kotlinx.serialization.json.internal.JsonException
import scopes.ComposeScope
import sources.SourceFactory
import rendering.ComposeRenderState

/**
 * id picks the branch of invoke. Each branch casts state and param to its own types, so passing
 * the wrong pair for an id fails with ClassCastException only when invoke runs.
 */
class SwitchingLambda(val id: Int, val state: Any?, val param: Any?) : Function0<Any?> {

    /**
     * Builds the id 13 case with the listener as state and the fragment as param, which is the
     * order that branch reads them in.
     */
    constructor(fragment: Fragment, listener: Function1<*, *>) : this(13, listener, fragment)

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val it = param as LinkMenuItem
                com.stripe.android.link.ui.menu.b(state as Function1<*, *>, it)
            }
            1 -> {
                val desc = state as EnumDescriptorHolder
                // Returns the holder's cached descriptor when it has one. Otherwise it builds a
                // fresh builder named by param, with one element per enum constant: three
                // constants give a builder of size 3, with their names added in array order, each
                // with false.
                var res: DescriptorBuilder? = desc.cachedDescriptor as EnumDescriptorBuilder?
                if (res == null) {
                    val names = desc.values as Array<Enum<*>>
                    val len = names.size
                    val serialName = param as String
                    res = EnumDescriptorBuilder(serialName, len)
                    for (t in names) {
                        res.addElement(t.name, false)
                    }
                }
                res
            }
            2 -> {
                val kind = SerialKindRoot.INSTANCE
                val members = emptyArray<SerialDescriptor>()
                val builder = param as EnumDescriptorHolder
                // The holder is wrapped with code 26 and passed as the build callback. state
                // supplies the serial name, and the member array is empty.
                val containedInBuilder = LambdaDispatcher(builder, 26)
                serialbuilders.Logger2.build(state as String, kind, members, containedInBuilder)
            }
            3 -> DefaultStripeNetworkClient.b(state as DefaultStripeNetworkClient, param as StripeRequest)
            4 -> {
                val onMenuItemClick = state as Function1<*, Unit>
                com.stripe.android.link.ui.g(param as Function0<Unit>, onMenuItemClick)
            }
            5 -> com.stripe.android.link.ui.signup.a(state as Function0<Unit>, param as ComposeRenderState)
            6 -> DefaultEmbeddedContentHelper.d(state as DefaultEmbeddedContentHelper, param as PaymentMethodMetadata)
            7 -> DefaultPaymentNextActionHandlerRegistry.a(state as DefaultPaymentNextActionHandlerRegistry, param as Context)
            8 -> PaymentOptionsViewModel.k(state as EventReporter, param as PaymentOptionsViewModel)
            9 -> PaymentSheetViewModel.i(state as EventReporter, param as PaymentSheetViewModel)
            10 -> NavigationHandler.c(state as NavigationHandler, param)
            11 -> com.stripe.android.paymentsheet.paymentdatacollection.ach.i(state as USBankAccountFormArguments, param as FormArguments)
            12 -> com.stripe.android.paymentsheet.paymentdatacollection.ach.c(state as Function0<Unit>, param as Function0<Unit>)
            13 -> StripeCardScanProxy.b(param as Fragment, state as Function1<*, *>)
            14 -> com.stripe.android.ui.core.elements.b(state as AfterpayClearpayHeaderElement, param as Context)
            15 -> com.stripe.android.ui.core.elements.b(state as ComposeScope, param as Context)
            16 -> PlacesClientProxy.a(state as Context, param as String)
            17 -> BecsDebitWidget.c(state as Context, param as BecsDebitWidget)
            18 -> ShippingInfoWidget.a(state as Context, param as ShippingInfoWidget)
            19 -> {
                val schemaContext = param as SchemaContext
                val json = schemaContext.json
                val descriptor = state as SerialDescriptor
                // Validation runs before any names are gathered, so its failures surface first.
                DescriptorUtils2.validate(descriptor, schemaContext)
                // namer holds the element count, not a name.
                val namer = descriptor.elementCount()
                val value = LinkedHashMap<String, Int>()
                // Maps each alternative name to the index of the element that declares it, and
                // throws JsonException when a name is already mapped. For example, element 0 with
                // names a and b and element 1 with name b give a→0 and b→0, then b on element 1
                // throws. The message says "enum value" for enum descriptors and "property"
                // otherwise.
                for (i2 in 0 until namer) {
                    val annotations = descriptor.elementAnnotations(i2) as Iterable<Annotation>
                    val aliases = CollectionsKt.l0(annotations.filterIsInstance(JsonNamesAnnotation::class.java)) as JsonNamesAnnotation?
                    val names = aliases?.names()
                    if (names != null) {
                        for (old in names.asIterable()) {
                            val what = if (descriptor.kind() == SerialKind.ENUM) "enum value" else "property"
                            if (value.containsKey(old)) {
                                throw JsonException(
                                    "The suggested name '$old' for $what ${descriptor.elementName(i2)} " +
                                        "is already one of the names for $what " +
                                        "${descriptor.elementName((w_2.e(value, old) as Number).toInt())} in $descriptor"
                                )
                            } else {
                                value[old] = i2
                            }
                        }
                    }
                }
                // When no element has alternative names, the result of w_2.d() is returned in
                // place of the empty map.
                if (value.isEmpty()) w_2.d() else value
            }
            20 -> {
                val listener = param as Ref.BooleanRef
                // Starts empty and is handed to ImageDecodeListener. Whatever it holds after
                // decoding is closed in the finally block.
                val imageDecoder = Ref.ObjectRef<ImageDecoder>()
                val ctx = state as ImageDecodeContext
                var localSrc: ImageSource = ctx.source
                val source = localSrc.source()
                // When the source's leading bytes match either signature constant, the source is
                // replaced by a SuspendingImageSource over a buffered ContentUriSource. That
                // replacement is built with the result of a_2 on the options' context.
                val isFile = (source.rangeEquals(0L, ImageDecodeFlags.PRIMARY_SIGNATURE) || source.rangeEquals(0L, ImageDecodeFlags.SECONDARY_SIGNATURE))
                if (isFile) {
                    val uri = ContentUriSource(localSrc.source())
                    val buffered = SourceFactory.wrap(uri)
                    val options = ctx.options
                    val dispatchProvider = options.context
                    val cls = com.stripe.android.link.account.a_2(dispatchProvider, 7)
                    localSrc = SuspendingImageSource(buffered, cls, null)
                }
                // The branch's value is the drawable returned by decodeDrawable. The finally block
                // runs both on success and on a thrown decode error, closing the decoder first and
                // then localSrc, which is the replacement source when one was made.
                try {
                    val src = ctx.createSource(localSrc)
                    val listener2 = ImageDecodeListener(imageDecoder, ctx, listener)
                    ImageDecoder.decodeDrawable(src, listener2)
                } finally {
                    imageDecoder.element?.close()
                    localSrc.close()
                }
            }
            21 -> {
                val editSlot = (state as EditText)
                val watcher = param as FieldTextWatcher
                // Detaches the watcher from the field, so this branch returns Unit.
                editSlot.removeTextChangedListener(watcher)
            }
            22 -> ConversationRatingCard.a(state as ConversationRatingCard, param as Context)
            else -> {
                // Any id not matched above lands here, negatives included. The search starts at
                // index 0 of the input; a hit is passed with the input to g_2, and no hit gives
                // null.
                val regex = state  as Regex
                val input = param as CharSequence
                val match = regex.a.matcher(input)
                if (match.find(0)) g_2(match, input) else null
            }
        }
    }
}
