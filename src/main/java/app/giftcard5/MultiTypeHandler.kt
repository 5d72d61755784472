/*
 * Routes unrelated Android, Glide, kotlin-reflect and app callbacks through one class whose
 * constructor-chosen kind decides what target holds. Each override casts target to the single type
 * it needs and works on that object, so an instance only serves the callbacks that match its
 * target. Kind is read only by the Int constructor, build(factory), onPromotionClicked and
 * toString; every other method relies on target alone. The descriptor-visitor methods write into a
 * StringBuilder passed as data, calling private renderer members by name through callPrivate.
 * balance reaches kotlin-reflect's rope class through the RopeByteStrings helper.
 */
package app.giftcard5

import T4.n_2
import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapters.ClickAction
import adapters.ProductEventsListener
import adapters.ProductListAdapter
import adapters.PromotionEventsListener
import adapters.QuanomexRecyclerAdapter
import auth.AuthorizationListener
import biometric.BiometricResult
import callbacks.CancelCallback
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener as CarouselCallbacks
import app.quanomex.details.YourDetailsFragment
import auth.BiometricCallback
import app.carousel2.CarouselItem
import com.quanomex.valueclubcard.R
import countrypicker.CountryPickerListener
import databinding.CustomDunnesGiftCardBigBinding
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import app.forms.DateUtils2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import java.util.Stack
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import m4.z_2
import profile.DateOfBirthCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.ContentInfoCompat
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import javax.inject.Provider
import app.prefs.AppPreferences as SecurePreferences
import styles.TextStyle2
import app.tasks2.TaskRunnable
import textutil.CodeFormatter
import app.util.ViewUtils
import adapters.PromotionListener
import adapters.MainAdapter
import app.forms.AppUtils
import androidx.viewbinding.ViewBindings
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import styles.applyTextStyle

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour of an instance
 * and [target] holds the object it works on.
 */
class MultiTypeHandler : CancelCallback, MenuBuilder.Callback, ProductEventsListener, PromotionEventsListener, DateOfBirthCallback, MenuPresenter.Callback,
    ModelLoaderFactory<Any, Any>, AssetUriLoader.AssetFetcherFactory<Any>, UriLoader.LocalUriFetcherFactory<Any>, CarouselCallbacks, DeclarationDescriptorVisitor<Any, Any?>, CountryPickerListener,
    t2.c, Option.CacheKeyUpdater<Any>, AuthorizationListener, Provider<Any>, PromotionListener, BiometricCallback {

    /**
     * Fixed at construction; the methods that read it fall back to a default branch for any value
     * they do not list.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and nullable. An override fails with ClassCastException when target is of another
     * type, and with NullPointerException when target is null, because each override casts without
     * checking.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so every override that casts target fails until target is assigned.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Stores a caller-made object, for example a ProductListAdapter for the product callbacks or a
     * DescriptorRendererImpl for the visitor methods. Nothing is checked against kind here.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The kind chooses what target holds. 14 is the stack used by balance, 21 is the four-byte
     * buffer used by update, and 20 is a HashSet. Any kind not listed gets a fresh n_2 with a lock.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 3, 14, 20 and 21 get a collection or buffer. Every other kind gets the n_2
        // state, including the kinds that build(factory) and toString test, so those instances
        // need constructor(target, kind).
        when (kind) {
            3 -> {
                // Kind 3 keeps an empty HashMap as target.
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            14 -> target = Stack<ByteString>()
            20 -> target = HashSet<Any?>()
            // Four bytes hold exactly one Int. update resets the position before each putInt, and
            // ByteBuffer writes big-endian by default.
            21 -> target = ByteBuffer.allocate(4)
            else -> {
                // The a, b_3 and d fields are filled before target is assigned, so code that reads
                // target finds them set.
                val state = n_2()
                state.a = z_2()
                state.b_3 = z_2()
                state.d = ReentrantLock()
                target = state
            }
        }
    }

    /**
     * This kind 19 instance collects ContentInfo fields through setFlags, setExtras and setLinkUri, and build turns them
     * into the result.
     */
    constructor(data: ClipData, source: Int) {
        // Kind 19 is fixed here. The platform ContentInfo.Builder exists only from Android 12 (API
        // 31), so this constructor can only run there.
        kind = 19
        target = ContentInfo.Builder(data, source)
    }

    /**
     * Glide folds an option into a cache key through this method: the key bytes go into the digest
     * first, then the Int value as four bytes from the shared buffer in target. A null value adds
     * nothing, not even the key bytes, so an unset option leaves the digest unchanged.
     */
    override fun update(bs: ByteArray, o: Any, digest: MessageDigest) {
        // A non-Int value throws ClassCastException; only null or an Int passes.
        val i = o as Int?
        if (i != null) {
            digest.update(bs)
            // Every call on this instance shares the buffer, so the lock covers the reset, the
            // write and the read of the array. Without it, two threads could interleave putInt
            // calls and hash each other's bytes.
            synchronized(target as ByteBuffer) {
                ((target as ByteBuffer) as Buffer).position(0)
                // For example, value 1 hashes the bytes 00 00 00 01. array() returns the whole
                // backing array, which is exactly the four written bytes.
                digest.update((target as ByteBuffer).putInt(i).array())
            }
        }
    }

    /**
     * The selected text reaches the adapter's listener as a query change. With no listener, the
     * text is dropped.
     */
    override fun onDateOfBirthSelected(dateOfBirth: String) {
        val listener = (target as ProductListAdapter).listener
        listener?.onQueryChanged(dateOfBirth)
    }

    /**
     * Returning false reports the item as not handled here, so the menu goes on with its own
     * handling.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    fun onDismissed() {}

    /**
     * Forwards the sub-menu to Z.callback of target as onMenuOpened. True is returned even when
     * that callback is null, so the presenter treats the sub-menu as handled either way.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback = (target as q.B_2).Z.callback
        // 108 is AppCompat's support action bar feature id
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Kind 11 needs an AssetManager in target and passes this as the fetcher factory, so
     * buildFetcher serves asset paths. Kind 12 needs Resources and wraps UnitModelLoader, which
     * hands the Uri through as the data. Any other kind builds a UriLoader whose fetchers come
     * from build(uri) and the ContentResolver in target.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return when (kind) {
            11 -> AssetUriLoader(target as AssetManager, this)
            12 -> ResourceLoader(target as Resources, UnitModelLoader.getInstance<Uri>())
            else -> UriLoader(this)
        } as ModelLoader<Any, Any>
    }

    override fun teardown() {}

    /**
     * Kind 5, the seasonal banners of the home list ([target] the MainAdapter): a banner with a
     * link opens it in the browser.
     */
    override fun onPromotionClicked(promotion: QuanomexPromotion, position: Int) {
        // Clicks on instances of any other kind are ignored.
        if (kind == 5) {
            val link = promotion.link
            // A null or empty link does nothing. Any other text is handed to openInChrome together
            // with the adapter's context.
            if (!link.isNullOrEmpty()) {
                AppUtils.openInChrome((target as MainAdapter).mContext, link)
            }
        }
    }

    /**
     * Relays the event to the listener stored in the adapter's extra. A null extra drops the
     * event, and an extra of another type throws ClassCastException.
     */
    override fun onPromotionSelected(item: QuanomexPromotion, i: Int) {
        ((target as QuanomexRecyclerAdapter).extra as PromotionListener?)?.onPromotionClicked(item, i)
    }

    override fun onClick(i: Int, carouselItem: CarouselItem) {}

    override fun onLongClick(i: Int, carouselItem: CarouselItem) {}

    /**
     * setFlags, setExtras and setLinkUri only change the builder in target. Nothing reaches a
     * result until build() is called, and later setter calls affect only later builds.
     */
    override fun setFlags(i: Int) {
        (target as ContentInfo.Builder).setFlags(i)
    }

    override fun setExtras(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * isUpdateProgramPopUp is already true when selectCountry runs, so the selection sees the flag
     * set.
     */
    override fun onCountrySelected(country: AvailableCountry) {
        val howSendGiftCard = target as CustomHowSendGiftCard
        howSendGiftCard.isUpdateProgramPopUp = true
        CustomHowSendGiftCard.selectCountry(howSendGiftCard, country)
    }

    /**
     * Each call builds a new ContentInfo from the builder's current fields and wraps it in the
     * compat type.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * Fills one big gift-card view per carousel item. The card comes from the JSON under the
     * tag_item header. target must be the QuanomexGiftCardsListHorizontal showing the carousel,
     * and binding must be the one onCreateViewHolder made.
     */
    override fun onBindViewHolder(binding: F4.a_2, item: CarouselItem, i: Int) {
        val cardBinding = binding as CustomDunnesGiftCardBigBinding
        // A missing tag_item header fails the String cast with NullPointerException. Gson maps the
        // JSON onto GiftCard by field name.
        val card = com.google.gson.Gson().fromJson(item.headers["tag_item"] as String, GiftCard::class.java) as GiftCard

        // The amount is formatted once with its currency and then passed as the argument of the
        // label_gift_card_balance template. Locale.US applies only to the template's own
        // placeholders, not to this already formatted text.
        val calculatedGiftCardBalance = DateUtils2.formatCurrencyAmount(card.value, card.currency)
        val giftCardList: View = target as QuanomexGiftCardsListHorizontal
        // The default label applies only when card.label is null or has length 0. Any other text,
        // even spaces, replaces it.
        var label = giftCardList.context.getString(R.string.gift_card_label)
        if (!TextUtils.isEmpty(card.label)) {
            label = card.label!!
        }

        cardBinding.labelCustomQuanomexGiftCardBalance.apply {
            val format = giftCardList.context.getString(R.string.label_gift_card_balance)
            setText(String.format(Locale.US, format, calculatedGiftCardBalance))
        }

        val formattedNumber = CodeFormatter
            .formatCode(card.number.toString())
        cardBinding.labelCustomQuanomexGiftCardBarcode.setText(formattedNumber)

        // The PIN is grouped by CodeFormatter like the card number, and the prefix is added after
        // formatting, so the prefix itself is never grouped.
        val formattedPin = "PIN " + CodeFormatter.formatCode(card.pin.toString())
        cardBinding.labelCustomQuanomexGiftCardPin.setText(formattedPin)

        cardBinding.labelCustomQuanomexGiftCardLabel.setText(label)

        // The delete button gets ClickAction kind 13 with the list and the card. The barcode label
        // gets kind 14 with the binding and the list. The kind and the arguments decide what each
        // click does.
        cardBinding.actionCustomQuanomexGiftCardBigDelete.setOnClickListener(
            ClickAction(
                13, giftCardList, card
            )
        )

        // The barcode drawing runs later from the image view's message queue, not inside this bind
        // call.
        cardBinding.imgCustomQuanomexGiftCardBarcode.post(
            TaskRunnable(
                5, cardBinding, card
            )
        )

        cardBinding.labelCustomQuanomexGiftCardBarcode.setOnClickListener(
            ClickAction(
                14, cardBinding, giftCardList
            )
        )

        // themeInt is true for a missing colour and for exactly #F4F4F4, and both cases draw the
        // card black with white text. The match is case-sensitive, so #f4f4f4 keeps its own tint
        // with dark text, as #1A73E8 would.
        val themeInt = card.backgroundColor.isNullOrEmpty() || card.backgroundColor == "#F4F4F4"
        val bckgColor = if (themeInt) "#000000" else card.backgroundColor

        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that use bg_gift_card_item.
        val background = AppCompatResources.getDrawable(
            giftCardList.context,
            R.drawable.bg_gift_card_item
        )?.mutate()?.apply {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so an
            // unreadable backgroundColor fails the whole bind.
            if (bckgColor != null) setTint(Color.parseColor(bckgColor)) else setTint(Color.parseColor("#000000"))
        }

        cardBinding.container.background = background

        // Both branches set every text colour, the delete tint and the copy icon, so a recycled
        // view never keeps the other theme's colours.
        if (themeInt) {
            cardBinding.actionCustomQuanomexGiftCardBigDelete.setColorFilter(Color.WHITE)
            cardBinding.labelCustomQuanomexGiftCardPin.setTextColor(Color.WHITE)
            cardBinding.labelCustomQuanomexGiftCardLabel.setTextColor(Color.WHITE)
            cardBinding.labelCustomQuanomexGiftCardBalance.setTextColor(Color.WHITE)
            cardBinding.labelCustomQuanomexGiftCardBarcode.setTextColor(Color.WHITE)
            cardBinding.labelCustomQuanomexGiftCardBarcode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(giftCardList.context, R.drawable.ic_copy),
                null
            )
        } else {
            cardBinding.labelCustomQuanomexGiftCardPin.setTextColor(giftCardList.context.getColor(R.color.body))
            cardBinding.actionCustomQuanomexGiftCardBigDelete.setColorFilter(giftCardList.context.getColor(R.color.body))
            cardBinding.labelCustomQuanomexGiftCardLabel.setTextColor(Color.BLACK)
            cardBinding.labelCustomQuanomexGiftCardBalance.setTextColor(Color.BLACK)
            cardBinding.labelCustomQuanomexGiftCardBarcode.setTextColor(giftCardList.context.getColor(R.color.body))
            cardBinding.labelCustomQuanomexGiftCardBarcode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(giftCardList.context, R.drawable.ic_copy_grey),
                null
            )
        }
    }

    /**
     * id always names the view looked up last, so the exception reports the first missing one. For
     * example, a layout without the barcode image fails naming
     * img_custom_quanomex_gift_card_barcode.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup): F4.a_2 {
        // attachToRoot is false because the carousel adds the returned view itself.
        val view = inflater.inflate(R.layout.custom_quanomex_gift_card_big, container, false)
        var id = R.id.action_custom_quanomex_gift_card_big_delete
        // Children are looked up in a fixed order. id is updated just before each lookup, and the
        // first null result falls through to the throw below.
        val imgCustomQuanomexGiftCardDelete = ViewBindings.findChildViewById<View>(view, R.id.action_custom_quanomex_gift_card_big_delete) as ImageView?

        if (imgCustomQuanomexGiftCardDelete != null) {
            // The root is cast to LinearLayout and is passed twice, as the binding's root and as
            // its container.
            val clGiftCardBig = view as LinearLayout
            id = R.id.img_custom_quanomex_gift_card_barcode
            val imgCustomQuanomexGiftCardBarCode = ViewBindings.findChildViewById<View>(view, R.id.img_custom_quanomex_gift_card_barcode) as ImageView?

            if (imgCustomQuanomexGiftCardBarCode != null) {
                id = R.id.label_custom_quanomex_gift_card_balance
                val labelCustomQuanomexGiftCardBalance = ViewBindings.findChildViewById<View>(view, R.id.label_custom_quanomex_gift_card_balance) as TextView?

                if (labelCustomQuanomexGiftCardBalance != null) {
                    id = R.id.label_custom_quanomex_gift_card_barcode
                    val labelCustomQuanomexGiftCardBarCode = ViewBindings.findChildViewById<View>(view, R.id.label_custom_quanomex_gift_card_barcode) as TextView?

                    if (labelCustomQuanomexGiftCardBarCode != null) {
                        id = R.id.label_custom_quanomex_gift_card_label
                        val label = ViewBindings.findChildViewById<View>(view, R.id.label_custom_quanomex_gift_card_label) as TextView?

                        if (label != null) {
                            id = R.id.label_custom_quanomex_gift_card_pin
                            val labelCustomQuanomexGiftCardPin = ViewBindings.findChildViewById<View>(
                                view,
                                R.id.label_custom_quanomex_gift_card_pin
                            ) as TextView?

                            if (labelCustomQuanomexGiftCardPin != null)
                                return CustomDunnesGiftCardBigBinding(
                                    clGiftCardBig,
                                    imgCustomQuanomexGiftCardDelete,
                                    clGiftCardBig,
                                    imgCustomQuanomexGiftCardBarCode,
                                    labelCustomQuanomexGiftCardBalance,
                                    labelCustomQuanomexGiftCardBarCode,
                                    label,
                                    labelCustomQuanomexGiftCardPin
                                ).apply {
                                    // Text styles are applied once when the holder is created, so
                                    // onBindViewHolder only sets text, colours and listeners.
                                    ViewUtils.applyTextStyle(labelCustomQuanomexGiftCardBarCode, TextStyle2.Small12)
                                    ViewUtils.applyTextStyle(label, TextStyle2.Subtitle1)
                                    ViewUtils.applyTextStyle(labelCustomQuanomexGiftCardBalance, TextStyle2.Subtitle1)
                                    ViewUtils.applyTextStyle(labelCustomQuanomexGiftCardPin, TextStyle2.Body2)
                                }
                        }
                    }
                }
            }
        }

        // getResourceName returns the package:id/name form of the missing id, or throws
        // Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * indexOf compares with equals and returns the first match. A product that is not in products
     * gives -1, which is passed on unchanged.
     */
    override fun onProductClicked(product: Product) {
        val adapter = target as ProductListAdapter
        adapter.listener?.onProductUpdated(product, adapter.products.indexOf(product))
    }

    /**
     * onAddToCart and onAddClicked both report onProductAdded with the caller's position, so the
     * listener cannot tell them apart.
     */
    override fun onAddToCart(product: Product, i: Int) {
        (target as ProductListAdapter).listener?.onProductAdded(product, i)
    }

    override fun onAddClicked(product: Product, i: Int) {
        (target as ProductListAdapter).listener?.onProductAdded(product, i)
    }

    /**
     * Unlike onProductClicked, this method uses the caller's position as given, with no lookup.
     */
    override fun onQuantityChanged(product: Product, i: Int) {
        (target as ProductListAdapter).listener?.onProductUpdated(product, i)
    }

    /**
     * Appends the constructor's text to the StringBuilder passed as data. Every part goes through
     * callPrivate on the renderer in target, so the output follows that renderer's options.
     */
    override fun visitConstructorDescriptor(impl: ConstructorDescriptor, o: Any?): Any {
        val builder = o as StringBuilder
        val renderer = target as DescriptorRendererImpl
        renderer.callPrivate("renderAnnotations", builder, impl, null)
        val options = renderer.options
        // Visibility is left out for constructors of sealed classes unless renderDefaultVisibility
        // is set. The returned Boolean records whether a modifier was written.
        val visibilityRendered =
            if (options.renderDefaultVisibility || impl.constructedClass.modality != Modality.SEALED) {
                renderer.callPrivate("renderVisibility", impl.visibility, builder) as Boolean
            } else {
                false
            }
        renderer.callPrivate("renderMemberKind", impl, builder)
        val renderDefault = options.renderConstructorKeyword
        val isPrimary = impl.isPrimary
        // The constructor keyword is kept when the option asks for it, for a secondary
        // constructor, or after a written visibility, because Kotlin needs the keyword after a
        // modifier. A primary constructor with nothing written before it renders only its
        // parameters.
        val renderKeyword = renderDefault || !isPrimary || visibilityRendered
        if (renderKeyword) {
            builder.append(renderer.callPrivate("renderKeyword", "constructor"))
        }
        val descriptor = impl.constructedClass
        // With secondaryConstructorsAsPrimary, the class name and type parameters follow, so the
        // text reads like a class header.
        if (options.secondaryConstructorsAsPrimary) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.callPrivate("renderName", descriptor, builder, true)
            renderer.callPrivate("renderTypeParameters", impl.typeParameters, builder, false)
        }
        renderer.callPrivate("renderValueParameters", impl.valueParameters, impl.hasSynthesizedParameterNames(), builder)
        // Delegation appears only for secondary constructors: ": this" plus one empty slot per
        // primary parameter with neither a default nor vararg. For example, a primary (a: Int, b:
        // Int = 0) gives " : this()", a primary (a: Int, b: Int) gives " : this(, )", and
        // all-default parameters add nothing.
        if (options.renderConstructorDelegation && !isPrimary && descriptor != null) {
            val primaryConstructor = descriptor.unsubstitutedPrimaryConstructor
            if (primaryConstructor != null) {
                val parametersWithoutDefault = ArrayList<Any?>()
                for (parameter in primaryConstructor.valueParameters) {
                    val valueParameter = parameter as ValueParameterDescriptor
                    if (!valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null) {
                        parametersWithoutDefault.add(parameter)
                    }
                }
                if (!parametersWithoutDefault.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.callPrivate("renderKeyword", "this"))
                    builder.append(parametersWithoutDefault.joinToString(", ", "(", ")") { "" })
                }
            }
        }
        if (options.secondaryConstructorsAsPrimary) {
            renderer.callPrivate("renderWhereSuffix", impl.typeParameters, builder)
        }
        // The visitor's result carries nothing, and all output is in the builder; the other visit
        // methods return Unit for the same reason.
        return Unit
    }

    /**
     * Each of the two dialogs may be null, and a null one is simply skipped. The password sheet is
     * shown under the tag BottomSignInFragment.
     */
    override fun onSignInClicked() {
        val activity = (target as AuthorizationActivity)
        activity.openGmailDialog?.dismiss()
        activity.dialogPassword?.show(activity.supportFragmentManager, "BottomSignInFragment")
    }

    /**
     * The address, which may be null, goes to the activity's static handler unchanged.
     */
    override fun onEmailSubmitted(s: String?) {
        AuthorizationActivity.handleEmailSignIn(target as AuthorizationActivity, s)
    }

    /**
     * z travels to SignUpActivity as the isHearOffer extra. The authorization activity is not
     * finished here, so it stays beneath the sign-up screen.
     */
    override fun onSignUpClicked(z: Boolean) {
        val activity = (target as AuthorizationActivity)
        activity.openGmailDialog?.dismiss()
        val intent = Intent(activity, SignUpActivity::class.java).apply {
            this.putExtra("isHearOffer", z)
        }
        activity.startActivity(intent)
    }

    /**
     * Status 1 stores the new password under biometric_user_password, and status 3 stores null
     * under that key. Both then finish the change, and any other status does nothing.
     */
    override fun onResult(result: BiometricResult) {
        val activity = target as ChangePasswordActivity
        val status = result.status
        if (status == 1) {
            val string: String? = activity.newPassword
            val preferences = SecurePreferences.preferences
            // When the preferences store is null, nothing is stored but the password change still
            // finishes.
            if (preferences != null) {
                val edit = preferences.edit()
                edit.putString("biometric_user_password", string)
                edit.apply()
            }
            activity.finishPasswordChange()
        } else if (status == 3) {
            val preferences = SecurePreferences.preferences
            if (preferences != null) {
                val edit = preferences.edit()
                edit.putString("biometric_user_password", null)
                edit.apply()
            }
            activity.finishPasswordChange()
        }
    }

    /**
     * An error finishes the change without touching the stored password.
     */
    override fun onError(e: Exception) {
        (target as ChangePasswordActivity).finishPasswordChange()
    }

    /**
     * Setters and getters share renderAccessor and differ only in the word written before "for".
     */
    override fun visitPropertySetterDescriptor(
        propertySetterDescriptor: PropertySetterDescriptor,
        data: Any?,
    ): Any {
        renderAccessor(propertySetterDescriptor, data as StringBuilder, "setter")
        return Unit
    }

    override fun visitPropertyGetterDescriptor(
        propertyGetterDescriptor: PropertyGetterDescriptor,
        data: Any?,
    ): Any {
        renderAccessor(propertyGetterDescriptor, data as StringBuilder, "getter")
        return Unit
    }

    /**
     * Properties go straight to the renderer's private renderProperty.
     */
    override fun visitPropertyDescriptor(
        propertyDescriptor: PropertyDescriptor,
        data: Any?,
    ): Any {
        (target as DescriptorRendererImpl).callPrivate("renderProperty", propertyDescriptor, data as StringBuilder)
        return Unit
    }

    /**
     * Functions use the local renderFunction, not the renderer's own, so its option handling is
     * what applies.
     */
    override fun visitFunctionDescriptor(functionDescriptor: FunctionDescriptor, data: Any?): Any {
        renderFunction(functionDescriptor, data as StringBuilder)
        return Unit
    }

    // The other declarations are rendered as the renderer's own visitor does.
    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderPackageFragment", descriptor, data as StringBuilder)
        return Unit
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderPackageView", descriptor, data as StringBuilder)
        return Unit
    }

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderTypeParameter", descriptor, data as StringBuilder, true)
        return Unit
    }

    /**
     * Only a ModuleAwareClassDescriptor takes the local renderClassDescriptor. Other class
     * descriptors use the renderer's renderClass.
     */
    override fun visitClassDescriptor(descriptor: ClassDescriptor, data: Any?): Any {
        if (descriptor is ModuleAwareClassDescriptor) {
            return renderClassDescriptor(descriptor, data as StringBuilder)
        }
        (target as DescriptorRendererImpl).callPrivate("renderClass", descriptor, data as StringBuilder)
        return Unit
    }

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderTypeAlias", descriptor, data as StringBuilder)
        return Unit
    }

    /**
     * A module renders as its name alone.
     */
    override fun visitModuleDeclaration(descriptor: ModuleDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderName", descriptor, data as StringBuilder, true)
        return Unit
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Any?): Any {
        (target as DescriptorRendererImpl).callPrivate("renderValueParameter", descriptor, true, data as StringBuilder, true)
        return Unit
    }

    /**
     * A receiver parameter writes just its name, with no type.
     */
    override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: Any?): Any {
        (data as StringBuilder).append(descriptor.name)
        return Unit
    }

    /**
     * Serves the AssetUriLoader that build(factory) makes for kind 11. Each request gets a new
     * stream fetcher for its asset path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(p0: AssetManager, p1: String): DataFetcher<Any> {
        return StreamAssetPathFetcher(p0, p1) as DataFetcher<Any>
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> {
        // UriLoader fetchers open their streams through the ContentResolver held in target.
        return StreamLocalUriFetcher(target as ContentResolver, uri) as DataFetcher<Any>
    }

    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun get(): Any {
        // A null from the wrapped provider becomes a NullPointerException rather than being
        // returned.
        return (target as Provider<*>).get() ?: throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method",
        )
    }

    /**
     * Closing hands the menu to t of target.
     */
    override fun onCloseMenu(menu: MenuBuilder, z: Boolean) {
        (target as q.B_2).t(menu)
    }

    /**
     * The token refresh of the details screen: the stored refresh token (null when the preferences
     * store is missing) goes to the identity service through the screen's own refresh.
     */
    fun onRefreshToken() {
        (target as YourDetailsFragment).refreshToken()
    }

    /**
     * Stores the delegate in b first, then calls b() on each queued s8.h_2 in queue order, empties
     * d_3 and sets c to null. Anything a queued item reads from b is therefore already set. A
     * second call finds the queue empty unless items were added again.
     */
    fun onDelegateCreated(delegate: y0.t_2) {
        val helper = target as B8.e_2
        helper.b = delegate
        // If a queued item's b() adds to d_3 during this loop, the LinkedList iterator throws
        // ConcurrentModificationException.
        val iterator = (helper.d_3 as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as s8.h_2).b()
        }
        (helper.d_3 as LinkedList<*>).clear()
        helper.c = null
    }

    /** Pushes [byteString] onto the stack, merging smaller trees so the rope stays balanced. */
    @Suppress("UNCHECKED_CAST")
    fun balance(byteString: ByteString) {
        // A balanced piece, flat or rope, is pushed as one unit. An unbalanced rope is split, and
        // its left half is pushed before its right half, so the bytes keep their order.
        if (RopeByteStrings.isBalanced(byteString)) {
            val size = byteString.size()
            val minLengths = RopeByteStrings.minLengthByDepth
            // Finds the largest depth whose minimum length does not exceed size. When size is
            // absent, binarySearch returns minus the insertion point minus one, and the next two
            // steps turn that into the insertion point minus one. For example, a size between
            // minLengths[3] and minLengths[4] gives -5, then -4, then 3.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            // The new piece is merged only when the stack top is shorter than the next depth's
            // minimum. Otherwise it is pushed as it is.
            val nextMinLength = minLengths[depth + 1]
            val stack = target as Stack<ByteString>
            if (!stack.isEmpty() && stack.peek().size() < nextMinLength) {
                val minLength = minLengths[depth]
                var newTree: ByteString = stack.pop()
                // Smaller trees below the top are folded in first, each as the left child. The
                // stack therefore reads from the string's start at the bottom to its end at the
                // top.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    newTree = RopeByteStrings.create(left, newTree)
                }
                // The pushed piece goes on the right because its bytes come after everything
                // already on the stack.
                var rope = RopeByteStrings.create(newTree, byteString)
                while (!stack.isEmpty()) {
                    val lengths = RopeByteStrings.minLengthByDepth
                    // After each merge, the depth is found again for the grown rope, one level up.
                    // A stack top at least that long stops the merging, which keeps entry sizes
                    // decreasing toward the top.
                    var ropeDepth = Arrays.binarySearch(lengths, rope.size())
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val threshold = lengths[ropeDepth]
                    if (stack.peek().size() >= threshold) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeByteStrings.create(left, rope)
                }
                // The merged rope replaces all popped entries as a single stack entry.
                stack.push(rope)
                return
            }
            stack.push(byteString)
        } else {
            // An unbalanced ByteString that is not a RopeByteString is rejected, because only
            // ropes have halves to split.
            if (!RopeByteStrings.type.isInstance(byteString)) {
                val typeName = byteString.javaClass.toString()
                throw IllegalArgumentException("Has a new type of ByteString been created? Found " + typeName)
            }
            balance(RopeByteStrings.left(byteString))
            balance(RopeByteStrings.right(byteString))
        }
    }

    /**
     * Writes a class header into builder: modifiers and keyword unless startFromName is set, then
     * the name, type parameters, optional primary constructor, supertypes and where clause. Enum
     * entries skip visibility and everything after the name.
     */
    fun renderClassDescriptor(descriptor: ModuleAwareClassDescriptor, builder: StringBuilder): Any {
        val renderer = target as DescriptorRendererImpl
        val isEnumEntry = descriptor.kind == ClassKind.ENUM_ENTRY
        if (!renderer.startFromName) {
            renderer.callPrivate("renderAnnotations", builder, descriptor, null)
            renderer.callPrivate("renderContextReceivers", descriptor.contextReceivers, builder)
            if (!isEnumEntry) {
                renderer.callPrivate("renderVisibility", descriptor.visibility, builder)
            }
            // Modality is left out for abstract interfaces, and for final singleton classes.
            if ((descriptor.kind != ClassKind.INTERFACE || descriptor.modality != Modality.ABSTRACT) &&
                (!descriptor.kind.isSingleton || descriptor.modality != Modality.FINAL)
            ) {
                renderer.callPrivate("renderModality", descriptor.modality, builder, renderer.callPrivate("implicitModalityWithoutExtensions", descriptor))
            }
            renderer.callPrivate("renderMemberModifiers", descriptor, builder)
            // Each optional modifier is written only when the renderer's modifier set includes it
            // and the class has that property.
            renderer.callPrivate("renderModifier", builder, renderer.modifiers.contains(DescriptorRendererModifier.INNER) && descriptor.isInner, "inner")
            renderer.callPrivate("renderModifier", builder, renderer.modifiers.contains(DescriptorRendererModifier.DATA) && descriptor.isData, "data")
            renderer.callPrivate("renderModifier", builder, renderer.modifiers.contains(DescriptorRendererModifier.INLINE) && descriptor.isInline, "inline")
            renderer.callPrivate("renderModifier", builder, renderer.modifiers.contains(DescriptorRendererModifier.VALUE) && descriptor.isValue, "value")
            renderer.callPrivate("renderModifier", builder, renderer.modifiers.contains(DescriptorRendererModifier.FUN) && descriptor.isFun, "fun")
            val keyword = if (descriptor is TypeAliasDescriptor) {
                "typealias"
            } else if (descriptor.isCompanionObject) {
                "companion object"
            } else {
                // Ordinals 0 to 5 map to the six keywords, and any higher ordinal throws
                // NoWhenBranchMatchedException.
                when (descriptor.kind.ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            builder.append(renderer.callPrivate("renderKeyword", keyword))
        }
        val options = renderer.options
        // For a companion object, the name may be replaced by a "companion object of" form,
        // and the name is omitted when it is the default companion name, unless verbose is set.
        if (!DescriptorUtils.isCompanionObject(descriptor)) {
            if (!renderer.startFromName) {
                renderer.callPrivate("renderSpaceIfNeeded", builder)
            }
            renderer.callPrivate("renderName", descriptor, builder, true)
        } else {
            // With renderCompanionObjectName, a companion of class Foo becomes "companion object
            // of Foo". The companion's own name is added only when it is not the default name or
            // when verbose is set.
            if (options.renderCompanionObjectName) {
                if (renderer.startFromName) {
                    builder.append("companion object")
                }
                renderer.callPrivate("renderSpaceIfNeeded", builder)
                val container = descriptor.containingDeclaration
                if (container != null) {
                    builder.append("of ")
                    builder.append(renderer.renderName(container.name, false))
                }
            }
            if (renderer.verbose || descriptor.name != SpecialNames.DEFAULT_NAME_FOR_COMPANION_OBJECT) {
                if (!renderer.startFromName) {
                    renderer.callPrivate("renderSpaceIfNeeded", builder)
                }
                builder.append(renderer.renderName(descriptor.name, true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.declaredTypeParameters
            renderer.callPrivate("renderTypeParameters", typeParameters, builder, false)
            renderer.callPrivate("renderCapturedTypeParametersIfRequired", descriptor, builder)
            // The primary constructor is shown only for kinds that are not singletons and only
            // when classWithPrimaryConstructor is set. It is written as a space, its annotations,
            // visibility, the constructor keyword and its parameters.
            if (!descriptor.kind.isSingleton && options.classWithPrimaryConstructor) {
                val constructor = descriptor.unsubstitutedPrimaryConstructor
                if (constructor != null) {
                    builder.append(" ")
                    renderer.callPrivate("renderAnnotations", builder, constructor, null)
                    renderer.callPrivate("renderVisibility", constructor.visibility, builder)
                    builder.append(renderer.callPrivate("renderKeyword", "constructor"))
                    renderer.callPrivate("renderValueParameters", constructor.valueParameters, constructor.hasSynthesizedParameterNames(), builder)
                }
            }
            // Supertypes are skipped for Nothing and when the only supertype is Any or Any?. For
            // example, class A : Any shows no colon, while class A : B, C shows ": B, C".
            if (!options.withoutSuperTypes &&
                !KotlinBuiltIns.isNothing(descriptor.defaultType)
            ) {
                val supertypes = descriptor.typeConstructor.supertypes
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !KotlinBuiltIns.isAnyOrNullableAny(supertypes.iterator().next() as KotlinType))
                ) {
                    renderer.callPrivate("renderSpaceIfNeeded", builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ") { renderer.renderType(it as KotlinType) }
                }
            }
            renderer.callPrivate("renderWhereSuffix", typeParameters, builder)
        }
        return Unit
    }

    /**
     * While startFromName is set, only the name, parameters and return type are written, without
     * modifiers, "fun" or type parameters.
     */
    fun renderFunction(descriptor: FunctionDescriptor, builder: StringBuilder) {
        val renderer = target as DescriptorRendererImpl
        val options = renderer.options
        if (!renderer.startFromName) {
            // startFromDeclarationKeyword drops every modifier but still writes fun, the type
            // parameters and the receiver.
            if (!options.startFromDeclarationKeyword) {
                renderer.callPrivate("renderAnnotations", builder, descriptor, null)
                renderer.callPrivate("renderContextReceivers", descriptor.contextReceiverParameters, builder)
                renderer.callPrivate("renderVisibility", descriptor.visibility, builder)
                renderer.callPrivate("renderModalityForCallable", descriptor, builder)
                if (options.includeAdditionalModifiers) {
                    renderer.callPrivate("renderMemberModifiers", descriptor, builder)
                }
                renderer.callPrivate("renderOverride", descriptor, builder)
                if (options.includeAdditionalModifiers) {
                    // operator and infix are written only when no overridden function already has
                    // them, unless alwaysRenderModifiers is set. For example, an override of an
                    // operator plus shows no operator.
                    val renderOperator = descriptor.isOperator &&
                        (descriptor.overriddenDescriptors.none { (it as FunctionDescriptor).isOperator } ||
                            options.alwaysRenderModifiers)
                    val renderInfix = descriptor.isInfix &&
                        (descriptor.overriddenDescriptors.none { (it as FunctionDescriptor).isInfix } ||
                            options.alwaysRenderModifiers)
                    renderer.callPrivate("renderModifier", builder, descriptor.isTailrec, "tailrec")
                    renderer.callPrivate("renderModifier", builder, descriptor.isSuspend, "suspend")
                    renderer.callPrivate("renderModifier", builder, descriptor.isInline, "inline")
                    renderer.callPrivate("renderModifier", builder, renderInfix, "infix")
                    renderer.callPrivate("renderModifier", builder, renderOperator, "operator")
                } else {
                    // Without additional modifiers, suspend is the only modifier still written.
                    renderer.callPrivate("renderModifier", builder, descriptor.isSuspend, "suspend")
                }
                renderer.callPrivate("renderMemberKind", descriptor, builder)
                // The two hidden-flag markers appear only in verbose output, as inline block
                // comments.
                if (renderer.verbose) {
                    if (descriptor.isHiddenToOvercomeSignatureClash) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (descriptor.isHiddenForResolutionEverywhereBesideSupercalls) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.callPrivate("renderKeyword", "fun"))
            builder.append(" ")
            renderer.callPrivate("renderTypeParameters", descriptor.typeParameters, builder, true)
            renderer.callPrivate("renderReceiver", descriptor, builder)
        }
        renderer.callPrivate("renderName", descriptor, builder, true)
        renderer.callPrivate("renderValueParameters", descriptor.valueParameters, descriptor.hasSynthesizedParameterNames(), builder)
        renderer.callPrivate("renderReceiverAfterName", descriptor, builder)
        val returnType = descriptor.returnType
        // A set option 10 drops the return type entirely. Otherwise a Unit return type is
        // omitted, unless option 9 is set, in which
        // case even a null type is shown as "[NULL]".
        if (!options.withoutReturnType) {
            // Traced cases with withoutReturnType off: unitReturnType off and Int gives ": Int",
            // and Unit gives nothing. A null return type reaches the else branch and gives ":
            // [NULL]" whether or not unitReturnType is set. With unitReturnType on, Unit gives ":
            // Unit".
            if (!options.unitReturnType && returnType != null) {
                if (!KotlinBuiltIns.isUnit(returnType)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        renderer.callPrivate("renderWhereSuffix", descriptor.typeParameters, builder)
    }

    fun renderAccessor(descriptor: PropertyAccessorDescriptor, builder: StringBuilder, accessorName: String) {
        val renderer = target as DescriptorRendererImpl
        val options = renderer.options
        // Ordinal 0 writes the modifiers, the accessor word and "for", then the property, as in
        // "getter for" followed by the property text. Ordinal 1 renders the accessor as a
        // function, and any other ordinal writes nothing.
        val ordinal = options.propertyAccessorRenderingPolicy.ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                renderFunction(descriptor, builder)
            }
        } else {
            renderer.callPrivate("renderMemberModifiers", descriptor, builder)
            builder.append(accessorName + " for ")
            renderer.callPrivate("renderProperty", descriptor.correspondingProperty, builder)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // substring(7) drops "method-", so kind 6 yields "execution(" followed by target's a()
            // and ")". Other kinds use Object's default text.
            6 -> StringBuffer().append("method-execution".substring(7)).append("(")
                .append((target as oi.b_2).a()).append(")").toString()
            else -> super.toString()
        }
    }
}

/**
 * Calls a private member of kotlin-reflect's DescriptorRendererImpl by its real name: the
 * descriptor visitor above is a copy of the renderer's own inner visitor.
 */
private fun DescriptorRendererImpl.callPrivate(name: String, vararg args: Any?): Any? {
    // Picks the first non-static declared method with the given name and argument count. Overloads
    // with the same number of parameters are not told apart by type. When no method matches, first
    // throws NoSuchElementException.
    val method = DescriptorRendererImpl::class.java.declaredMethods.first {
        it.name == name && it.parameterCount == args.size && !java.lang.reflect.Modifier.isStatic(it.modifiers)
    }
    // setAccessible is needed because the target members are private. The lookup and this call
    // repeat on every use, since nothing is cached.
    method.isAccessible = true
    return try {
        method.invoke(this, *args)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        // Rethrows the renderer's own exception, so callers see the same error as a direct call
        // would give.
        throw e.targetException
    }
}

/** kotlin-reflect's protobuf RopeByteString (package-private there), reached by reflection. */
private object RopeByteStrings {
    /**
     * Class.forName runs on the object's first use and throws ClassNotFoundException if
     * kotlin-reflect has no such class.
     */
    val type: Class<*> = Class.forName("kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString")

    /**
     * The array is read once, on first use. get(null) is used because the field is static.
     */
    val minLengthByDepth: IntArray by lazy { field("minLengthByDepth").get(null) as IntArray }

    private fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Calls the private two-argument constructor. The left part's bytes come before the right
     * part's.
     */
    fun create(left: ByteString, right: ByteString): ByteString =
        type.getDeclaredConstructor(ByteString::class.java, ByteString::class.java)
            .apply { isAccessible = true }.newInstance(left, right) as ByteString

    /**
     * left and right read the rope's private fields, looking the field up again on each call.
     */
    fun left(rope: ByteString): ByteString = field("left").get(rope) as ByteString

    fun right(rope: ByteString): ByteString = field("right").get(rope) as ByteString

    /**
     * The method is looked up on ByteString, but invoke still dispatches to each subclass's
     * override.
     */
    fun isBalanced(byteString: ByteString): Boolean =
        ByteString::class.java.getDeclaredMethod("isBalanced").apply { isAccessible = true }.invoke(byteString) as Boolean
}
