/*
 * Hosts the main customer screen: a drawer, a toolbar and one fragment container, with the
 * drawer's views bound by hand into RegistrationFormBinding. Drawer items are wired to
 * MenuClickListener and toolbar controls to MainClickListener, each by an integer kind, and
 * MainViewModel's LiveData streams reach MainObserver callbacks of matching kinds. Data loads
 * (session, branches then live orders, delivery address) run on Dispatchers.IO and post back
 * through MainLiveDataSetter, and each repository job is kept so onDestroy can cancel it. The show
 * methods share selectedTab, currentFragment, menuPresenter and binding: selectedTab lets most of
 * them skip rebuilding the section already shown, and restoreShownTab resets it after Back. inject
 * must run before onCreate, and onCreate registers its observers before setupViews starts the
 * loads that feed them.
 */
package eu.garlatra.customer.views.activities.main

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.deferred.DeferredDispatch
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.backpress.ContextAvailableListener
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import app.ui.binding.RegistrationFormBinding
import app.session.DialogHelper
import app.callbacks.ConfigSettings
import ui.menu.listeners.MenuClickListener
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.StoresBody
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.DrawerItem
import eu.garlatra.customer.views.customviews.ToolbarMain
import guestsheet.ClickListener
import app.di2.FeatureComponent
import intents.IntentHandler
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.DelegatingListener
import app.commands.MainClickListener
import app.commands.MainObserver
import mainscreen.MainViewModel
import app.commands.MainViewModelLambda
import app.commands.MainLiveDataSetter
import app.membership2.MembershipFragment
import app.more.MoreFragment
import navigation.MainTab
import orders.MyOrdersFragment
import app.prefs.AppPreferences
import referral.ReferFriendFragment
import app.holder.UserUseCase
import app.holder.TaggedHolder
import app.result.ActivityResultHandler
import app.presenters.ActionRouter
import app.events.BottomSheetBuilder
import guest.GuestDialogListener
import app.login.SignUpListener
import app.signup.SignUpBottomSheet
import app.store.ui.StoreDataFragment
import stores.StoresListFragment
import app.dispatch.ActionDispatcher
import app.coroutines3.ChangeDeliveryAddressLambda
import app.coroutines3.FetchSessionAndDeliverJob
import app.coroutines3.fetchUserAndDispatchOnCall

class MainActivity : BaseActivity() {
    var storesBody: StoresBody? = null
    /**
     * Read only by changeDeliveryAddress; while it is null that method does nothing.
     */
    var selectedAddress: Address? = null
    /**
     * Assigned in onCreate; cart, address list and address-add screens all launch through it, so
     * their results reach ActivityResultHandler kind 6. Before onCreate it is null and the safe
     * calls drop any launch.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set in inject and used by setupViews to register the device, so inject must have run first
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var mUserDeviceManager: ActionDispatcher
    /**
     * Built in onCreate from the binding; it marks the selected drawer entry and refreshes the
     * drawer items for the stored user.
     */
    var menuPresenter: ConfigSettings? = null
    var binding: RegistrationFormBinding? = null
    /**
     * Kept so showMyOrders can reuse the instance while it is still attached to an activity; a
     * detached one is replaced by a new instance.
     */
    var myOrdersFragment: MyOrdersFragment? = null
    var membershipFragment: MembershipFragment? = null
    var guestDialog: ClickListener? = null
    var guestBottomDialog: SignUpBottomSheet? = null
    /**
     * Handed to StoreDataFragment only when it holds at least one order id.
     */
    var liveOrders: LiveOrders? = null

    init {
        // Registered in init so the listener is in place before the activity's context becomes
        // available during super.onCreate, which is when inject has to run.
        addOnContextAvailableListener(ContextAvailableListener(this, 15))
    }

    /**
     * Created on first access; the three lambda kinds supply, in the order ViewModelLazy expects,
     * the ViewModelStore (1), the factory (0) and the creation extras (2).
     */
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        MainViewModelLambda(this, 1) as () -> ViewModelStore,
        MainViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        MainViewModelLambda(this, 2) as () -> CreationExtras
    )
    /**
     * Marks the section shown: 1 shop, 2 my account, 3 my orders, 4 refer, 7 membership, -9898
     * store front. Most show methods compare against it to skip rebuilding the section already
     * open.
     */
    var selectedTab = 1
    /**
     * Fallback analytics action for showMyOrders when no action is passed; until something assigns
     * it, an empty string is logged.
     */
    var currentMenuAction = ""

    // Called by ContextAvailableListener kind 15 before onCreate.
    override fun inject() {
        // The guard makes repeated calls inject only once.
        if (!injected) {
            injected = true
            // The generated component has to be a FeatureComponent, or this cast throws
            // ClassCastException.
            val component = generatedComponent() as FeatureComponent
            val appComponent = component.appComponent
            TaggedHolder(appComponent.apiClient(), TaggedHolder(appComponent.forceUpdateServiceProvider.get()))
            // Wraps the consumer repository in a UserUseCase; setupViews uses it to register the
            // device.
            mUserDeviceManager = ActionDispatcher(UserUseCase(component.appComponent.consumerRepositoryProvider.get()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the root is unattached until
        // setContentView below.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Looks up a required child view and fails the same way a generated view binding does
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )

        // Each lookup throws if the layout lacks the id. Lookups whose results are discarded
        // (close button, container, temp dialog, bottom navigation) only check that the view
        // exists.
        val askQuestion = requireView<DrawerItem>(R.id.action_activity_drawer_ask_question)
        val help = requireView<DrawerItem>(R.id.action_activity_drawer_help)
        val home = requireView<DrawerItem>(R.id.action_activity_drawer_home)
        val membership = requireView<DrawerItem>(R.id.action_activity_drawer_membership)
        val myAccount = requireView<DrawerItem>(R.id.action_activity_drawer_my_account)
        val myOrders = requireView<DrawerItem>(R.id.action_activity_drawer_my_orders)
        val refer = requireView<LinearLayout>(R.id.action_activity_drawer_refer)
        val shop = requireView<DrawerItem>(R.id.action_activity_drawer_shop)
        val signIn = requireView<DrawerItem>(R.id.action_activity_drawer_sign_in)
        val signUp = requireView<DrawerItem>(R.id.action_activity_drawer_sign_up)
        val version = requireView<TextView>(R.id.action_activity_drawer_version)
        requireView<ImageView>(R.id.action_activity_main_close_temp_dialog)
        val statusBarBackground = requireView<View>(R.id.bg_drawer_status_bar_transparent)
        requireView<FrameLayout>(R.id.container_fragment)
        requireView<RelativeLayout>(R.id.dialog_temp)
        // The root of activity_main has to be a DrawerLayout; the cast throws otherwise.
        val drawerLayout = rootView as DrawerLayout
        val userCredit = requireView<TextView>(R.id.label_activity_drawer_user_credit)
        val referDescription = requireView<TextView>(R.id.label_refer_friend_desc)
        requireView<LinearLayout>(R.id.layout_main_navigation_bottom)
        val spaceAndroidQ = requireView<View>(R.id.space_android_q)
        val toolbar = requireView<ToolbarMain>(R.id.toolbar_main_activity_main)

        // The constructor arguments are positional, so their order has to match
        // RegistrationFormBinding's parameters exactly.
        binding = RegistrationFormBinding(
            drawerLayout, askQuestion, help, home, membership, myAccount, myOrders, refer, shop,
            signIn, signUp, version, statusBarBackground, drawerLayout, userCredit, referDescription,
            spaceAndroidQ, toolbar
        )
        setContentView(drawerLayout)
        // The binding was assigned just above, so this block always runs here.
        binding?.let { mainBinding ->
            val settings = ConfigSettings(mainBinding, this)
            menuPresenter = settings
            // The integer picks which action MenuClickListener runs, so each index must stay
            // paired with its drawer item.
            shop.setOnClickListener(MenuClickListener(settings, 0))
            myAccount.setOnClickListener(MenuClickListener(settings, 1))
            myOrders.setOnClickListener(MenuClickListener(settings, 2))
            refer.setOnClickListener(MenuClickListener(settings, 3))
            askQuestion.setOnClickListener(MenuClickListener(settings, 4))
            help.setOnClickListener(MenuClickListener(settings, 5))
            membership.setOnClickListener(MenuClickListener(settings, 6))
            signIn.setOnClickListener(MenuClickListener(settings, 7))
            signUp.setOnClickListener(MenuClickListener(settings, 8))
            home.setOnClickListener(MenuClickListener(settings, 9))
            menuPresenter?.let {
                // With no stored user string the read yields null, and Gson returns null for null
                // input, so a missing user gives null rather than an exception.
                val user = Gson().fromJson(
                    AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
                    User::class.java
                )
                if (user != null) user.isGuest == true
                it.refreshItems()
            }
        }

        // Back is handled by BackPressHandler kind 13, which hands off to DeferredDispatch kind 4
        // (the path that ends in restoreShownTab). Because the callback is tied to this activity's
        // lifecycle, it is removed when the activity is destroyed.
        val backPressAction = DeferredDispatch(this, 4)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(backPressAction, 13))

        // registerForActivityResult has to be called before the activity is started, which calling
        // it in onCreate satisfies.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 6)
        )
        // Observers are bound to this activity, so they receive values only while it is at least
        // started. The kind number chooses which handler each stream gets.
        val mainViewModel = viewModel
        mainViewModel.userData.observe(this, MainObserver(this, 1))

        val z = MainObserver(this, 2)
        mainViewModel.storesData.observe(this, z)

        val z2 = MainObserver(this, 3)
        mainViewModel.branchesData.observe(this, z2)

        val s = MainObserver(this, 4)
        mainViewModel.addressData.observe(this, s)

        MainObserver(this, 5).let { mainViewModel.liveOrdersData.observe(this, it) }

        mainViewModel.cartData.observe(this, MainObserver(this, 0))
        mainViewModel.errorData.observe(this, MainObserver(this, 6))
        mainViewModel.messageData.observe(this, MainObserver(this, 7))

        // Both loads start only after every observer is registered, so their results are not
        // missed.
        loadStoreData()
        viewModel.loadInitialData()

        setupViews()

        // On API 35 and above the binding's secondCheckbox is made visible; below that it keeps
        // the visibility set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding?.let { it.secondCheckbox.visibility = View.VISIBLE }
        }
    }

    /**
     * The jobs run in CoroutineScope(Dispatchers.IO), which is not tied to the lifecycle, so
     * cancelling them here stops their work from posting to a screen being destroyed. cancel(null)
     * uses the default cancellation cause.
     */
    override fun onDestroy() {
        val mainViewModel = viewModel
        mainViewModel.sessionRepository.job?.cancel(null)
        mainViewModel.storesRepository.job?.cancel(null)
        mainViewModel.branchRepository.job?.cancel(null)
        mainViewModel.liveOrdersRepository.job?.cancel(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this running instance goes through the same IntentHandler as a
        // fresh one.
        IntentHandler.handleIntent(this, intent)
    }

    /**
     * Runs once from onCreate: it selects Shop, builds the guest sheets, wires the toolbar, shows
     * the version and any referral message, registers the device, then either asks for an address
     * or loads branches.
     */
    fun setupViews() {
        AnalyticsManager.syncUserId()
        menuPresenter?.selectItem(MainTab.Shop)
        menuPresenter?.let {
            val drawerUser = Gson().fromJson(
                AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
                User::class.java
            )
            if (drawerUser != null) drawerUser.isGuest == true
            it.refreshItems()
        }

        val mUserGson = Gson()
        val mUserJson = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
        val mUser = mUserGson.fromJson(mUserJson, User::class.java)

        // Sheets are only built for a stored guest user. For anyone else, guestDialog and
        // guestBottomDialog stay null.
        if (mUser != null && mUser.isGuest == true) {
            // These builders only carry a button listener across to the sheets below.
            val sheetBuilder = BottomSheetBuilder(8, false)
            val delegatingListener = DelegatingListener(this, 3)
            sheetBuilder.buttonClickListener = delegatingListener
            guestDialog = ClickListener().apply {
                // The listener set just above must implement GuestDialogListener, or this cast
                // throws ClassCastException.
                clickListener = sheetBuilder.buttonClickListener as GuestDialogListener
            }

            val dialogBuilder = BottomSheetBuilder(10, false)
            val actionRouter = ActionRouter(this, 1)
            dialogBuilder.buttonClickListener = actionRouter
            guestBottomDialog = SignUpBottomSheet().apply {
                // Same rule as above: the listener must implement SignUpListener.
                listener = dialogBuilder.buttonClickListener as SignUpListener
            }
        }

        // Toolbar kinds 1 to 6 are taken here; kind 0 is used by setToolbarVisibility for the home
        // button.
        binding?.run {
            val toolbarMainActivityMain = toolbarOrScroll as ToolbarMain
            MainClickListener(this@MainActivity, 1).let { listener ->
                toolbarMainActivityMain.setBasketClickListener(listener)
            }

            toolbarMainActivityMain.setChangeStoreClickListener(MainClickListener(this@MainActivity, 2))

            toolbarMainActivityMain.setChangeAddressClickListener(MainClickListener(this@MainActivity, 3))

            MainClickListener(this@MainActivity, 4).let { listener ->
                titleText.setOnClickListener(listener)

            }
            MainClickListener(this@MainActivity, 5).let { listener ->
                toolbarMainActivityMain.setDrawerClickListener(listener)
            }
            // searchView is nullable, so no listener is set when the toolbar has none.
            toolbarMainActivityMain.searchView?.setOnClickListener(MainClickListener(this@MainActivity, 6))
        }

        // If the package lookup fails, the R.string.na text is shown in place of the version name.
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            getString(R.string.na)
        }
        binding?.let {
            // Locale.US keeps the number formatting of the version label the same on every device
            // locale.
            it.titleText.text = String.format(
                Locale.US,
                getString(R.string.label_version),
                version
            )
        }

        // An optional referral message in the launch extras appears once as an alert with a "start
        // shopping" button.
        intent?.extras?.apply {
            val referMessage = getString("tag_refer_message", null)
            referMessage?.let {
                DialogHelper.showAlertDialog(
                    this@MainActivity,
                    message = it,
                    positiveButtonString = this@MainActivity.getString(R.string.label_start_shopping)
                )
            }
        }

        // Needs mUserDeviceManager, so inject must already have run.
        mUserDeviceManager.registerDevice(this)

        showLoading()

        val userGson = Gson()
        val userJson = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
        val user = userGson.fromJson(userJson, User::class.java)
        val zipID = user?.zipID
        // A missing user, a null zip or an empty zip all lead to the address-add screen, flagged
        // so the new address must become the default. Only a stored non-empty zip goes straight to
        // loadBranches.
        if (zipID.isNullOrEmpty()) {
            val intent = Intent(this, AddressAddActivity::class.java).apply {
                putExtra("tag_user_dont_have_zip", true)
                putExtra("tag_must_be_default", true)
            }
            // The result returns through ActivityResultHandler kind 6.
            activityLauncher?.launch(intent, null)
            IntentHandler.handleIntent(this, null)
        } else loadBranches()
    }

    fun loadStoreData() {
        val mainViewModel = viewModel
        // Kind 2 delivers the user data (credit) to storesData.
        val onResult = MainLiveDataSetter(mainViewModel, 2)
        val repository = mainViewModel.sessionRepository
        // The job is kept in the repository so onDestroy can cancel it. A later call replaces the
        // stored reference.
        repository.job = CoroutineScope(Dispatchers.IO).launch {
            FetchSessionAndDeliverJob(repository, onResult).run()
        }
    }

    fun loadBranches() {
        // Loading stays visible until a result handler hides it, for example through
        // refreshUserState.
        showLoading()
        val mainViewModel = viewModel
        // Kind 1 posts the fetched branches to the view model.
        val onResult = MainLiveDataSetter(mainViewModel, 1)
        val repository = mainViewModel.branchRepository
        // The live orders load once the stores are in, because their result opens the first
        // store.
        repository.job = CoroutineScope(Dispatchers.IO).launch {
            fetchUserAndDispatchOnCall(repository, onResult)
            mainViewModel.loadLiveOrders()
        }
    }

    /**
     * flag is passed as the second argument of the change; the third is always false here. The
     * result posts through kind 0 (addressData).
     */
    fun changeDeliveryAddress(flag: Boolean) {
        val address = selectedAddress
        if (address != null) {
            showLoading()
            val mainViewModel = viewModel
            val id = address.id
            val onResult = MainLiveDataSetter(mainViewModel, 0)
            val repository = mainViewModel.addressRepository
            // This coroutine is not stored in any repository job, so onDestroy does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                ChangeDeliveryAddressLambda(id, flag, false, repository, onResult)()
            }
        }
    }

    /**
     * Hides the loading state, redraws the drawer for the stored user, then reloads the session so
     * the drawer's credit refreshes.
     */
    fun refreshUserState() {
        hideLoading()
        menuPresenter?.let {
            val userGson = Gson()
            val userJson = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
            val user = userGson.fromJson(userJson, User::class.java)

            if (user != null) user.isGuest == true
            it.refreshItems()
        }

        loadStoreData()
    }

    fun showBranchFragment(branchId: Int, storeId: Int, branchName: String?) {
        // -9898 marks the store front, so a later showShop (which checks for 1) reloads branches
        // instead of skipping.
        selectedTab = -9898
        val prefs = AppPreferences.prefs
        if (prefs != null) {
            val editor = prefs.edit()
            // The branch id is stored as a string; apply() writes it asynchronously.
            editor.putString("selected_user_branch_id_consumer", branchId.toString())
            editor.apply()
        }
        // The store picker lies under the store front, so "change store" (Back) returns to it.
        val storesTag = StoresListFragment::class.java.canonicalName
        // Example: from an empty back stack the picker is committed at once and the store front
        // then becomes back stack entry 1. On a second call the count is 1, so the picker is not
        // added again. commitNow makes sure the picker is in place before the next transaction.
        if (supportFragmentManager.backStackEntryCount == 0 && supportFragmentManager.findFragmentByTag(storesTag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_fragment, StoresListFragment(), storesTag)
                .commitNowAllowingStateLoss()
        }
        val fragment: Fragment = StoreDataFragment()
        val bundle = bundleOf(
            "tag_store_id" to storeId,
            "tag_branch_id" to branchId,
            "tag_branch_name" to branchName
        )
        val orderIds = liveOrders?.orderIds
        if (!orderIds.isNullOrEmpty()) {
            // LiveOrders goes in as a Serializable extra, so it must stay serializable.
            bundle.putSerializable("tag_live_orders", liveOrders)
        }
        fragment.arguments = bundle
        // Kept so restoreShownTab, openCart and notifyProductsChanged can see which screen is
        // shown.
        currentFragment = fragment
        val canonicalName = StoreDataFragment::class.java.canonicalName
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_fragment, fragment, StoreDataFragment::class.java.canonicalName)
            .addToBackStack(canonicalName)
            .commitAllowingStateLoss()
    }

    fun showGarlatraPlus() {
        // Logs both the menu item event and a "Garlatra Plus" event tagged as coming from the main
        // menu.
        trackMenuItemClick("Garlatra Plus")
        AnalyticsManager.dispatchEvent(LogEvent("Garlatra Plus", hashMapOf("Action" to "Main Menu Plus")))

        // Tapping again while membership is shown (tab 7) changes nothing but the analytics.
        if (selectedTab != 7) {
            menuPresenter?.selectItem(MainTab.Membership)

            // The fragment is reused across taps while it is attached (Back from it destroys it).
            // On reuse, its state is reloaded before the replace and its main layout is shown
            // after it.
            val fragment = membershipFragment
            if (fragment?.activity != null) {
                fragment.loadMembershipState()
                replaceFragment(R.id.container_fragment, fragment, false)
                fragment.showMainLayout()
            } else {
                val newFragment = MembershipFragment()
                replaceFragment(R.id.container_fragment, newFragment, false)
                membershipFragment = newFragment
            }
            // The title is a single space, matching what restoreShownTab sets for this tab.
            binding?.let { (it.toolbarOrScroll as ToolbarMain).setTitleText(" ") }
        }
        selectedTab = 7
    }

    /**
     * After Back (DeferredDispatch kind 4): the tab, drawer entry and title of the fragment now
     * shown, as the show method that opened it set them; the store front and picker show the logo,
     * and the store front its toolbar (search and home button), as it does when it opens.
     */
    fun restoreShownTab() {
        // Example: with MyOrdersFragment shown this gives tab 3, MainTab.MyOrders and the
        // my-orders title. The store front, the picker and any other fragment all fall to -9898,
        // Shop and an empty title.
        val (tab, item, title) = when (currentFragment) {
            is ReferFriendFragment -> Triple(4, MainTab.Refer, getString(R.string.label_refer_friend))
            is MembershipFragment -> Triple(7, MainTab.Membership, " ")
            is MyOrdersFragment -> Triple(3, MainTab.MyOrders, getString(R.string.label_my_orders))
            is MoreFragment -> Triple(2, MainTab.MyAccount, "")
            else -> Triple(-9898, MainTab.Shop, "")
        }
        selectedTab = tab
        menuPresenter?.selectItem(item)
        setTitle(title)
        if (currentFragment is StoreDataFragment) setToolbarVisibility(true)
    }

    /** The toolbar's title, as the membership's change-plan step sets it (MembershipClickListener kind 1). */
    fun setTitle(title: String) {
        // Does nothing while the binding is null.
        binding?.let { (it.toolbarOrScroll as ToolbarMain).setTitleText(title) }
    }

    fun openCart() {
        // The label says which screen the cart was opened from. Both the store picker and any
        // fragment not listed count as "Select Store".
        val openedFrom = when (val currentFragment = currentFragment) {
            !is StoresListFragment -> when (currentFragment) {
                is StoreDataFragment -> "Product Detail"
                is MoreFragment -> "My Account"
                is MyOrdersFragment -> "My Orders"
                else -> "Select Store"

            }

            else -> "Select Store"
        }

        Intent(this, CartActivity::class.java).apply {
            putExtra("tag_opened_from", openedFrom)
        }.let { activityLauncher?.launch(it, null) }
    }

    fun openAccountAddresses() {
        val accountAddressIntent = Intent(this, AccountAddressesActivity::class.java)
        // Flags the address list as opened from checkout; its result returns through the shared
        // launcher.
        accountAddressIntent.putExtra(
            "tag_from_checkout_screen",
            true
        )
        activityLauncher?.launch(accountAddressIntent, null)
    }

    fun showShop() {
        trackMenuItemClick("Shop")

        // Branches reload only when coming from another section. The toolbar is shown on every
        // call.
        if (selectedTab != 1) {
            menuPresenter?.selectItem(MainTab.Shop)
            loadBranches()
        }
        selectedTab = 1
        setToolbarVisibility(true)
    }

    fun showMyOrders(action: String? = null) {
        trackMenuItemClick("My Orders")
        // An explicit action wins; otherwise the stored menu action is used.
        val mAction = action ?: currentMenuAction
        val params = hashMapOf("Action" to mAction)

        // Unlike the other sections this one has no selectedTab guard, so every call replaces the
        // fragment and, on reuse, reloads its list.
        menuPresenter?.selectItem(MainTab.MyOrders)

        val fragment = myOrdersFragment
        if (fragment?.activity == null) {
            val newFragment = MyOrdersFragment()
            myOrdersFragment = newFragment
            replaceFragment(R.id.container_fragment, newFragment, false)
        } else {
            replaceFragment(R.id.container_fragment, fragment, false)
            // Drop what is listed and reload the list from the first page
            myOrdersFragment?.reload()
        }
        binding?.let { (it.toolbarOrScroll as ToolbarMain).setTitleText(getString(R.string.label_my_orders)) }
        selectedTab = 3
        setToolbarVisibility(false)
    }

    fun showReferFriend() {
        trackMenuItemClick("Refer Friend")

        if (selectedTab != 4) {
            menuPresenter?.selectItem(MainTab.Refer)
            // A new instance is created each time the tab is entered; none is cached.
            replaceFragment(R.id.container_fragment, ReferFriendFragment(), false)
            binding?.let { (it.toolbarOrScroll as ToolbarMain).setTitleText(getString(R.string.label_refer_friend)) }
        }
        selectedTab = 4
    }

    fun updateCartCount() {
        binding?.let {
            // The count is stored as a string, defaults to "0" when absent, and must parse as an
            // Int.
            val count = AppPreferences.sharedPreferences?.getString("tag_user_cart_items_count", "0")
            (it.toolbarOrScroll as ToolbarMain).setCartCount(count!!.toInt())
        }
    }

    fun setToolbarVisibility(isVisible: Boolean) {
        binding?.apply {
            val toolbar = toolbarOrScroll as ToolbarMain
            // Showing attaches the home button with MainClickListener kind 0; hiding only removes
            // thirdView.
            if (isVisible) toolbar.showHomeButton(MainClickListener(this@MainActivity, 0))
            else toolbar.binding?.let { it.thirdView.visibility = View.GONE }
            // tenthView follows the flag in both directions.
            toolbar.binding?.let { it.tenthView.visibility = if (isVisible) View.VISIBLE else View.GONE }
        }
    }

    fun openPartnerHome() {
        val clickIntent = Intent(this, CalvaFenActivity::class.java)
        // Together these flags clear the task, so CalvaFenActivity becomes its only activity.
        // Extras are copied from this activity's launch intent.
        clickIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        clickIntent.putExtras(intent)
        startActivity(clickIntent)
        // A result is set before finish, so any caller waiting on this activity receives it with
        // the current launch intent.
        setResult(78411, intent)
        finish()
    }

    fun notifyProductsChanged(productsForChange: ProductsNotify) {
        // Only the store front is updated; with any other fragment shown this does nothing.
        val fragment = currentFragment as? StoreDataFragment
        if (fragment != null) {
            for (item in fragment.categories) {
                // Only category entries carry products; other entries in the list are skipped.
                if (item is CategoryProductsAndSubCategories) {
                    productsForChange.setQuantityOfChangedProducts(item.products!!)
                }
            }
            // The whole list is redrawn, because quantities may have changed in any category.
            fragment.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun trackMenuItemClick(action: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Menu Item", hashMapOf("Action" to action)))
        }

        @JvmStatic
        fun trackSectionClick(action: String) {
            // Logged under the section-click event name, separate from menu item clicks.
            AnalyticsManager.dispatchEvent(LogEvent("Garlatra section (clicks)", hashMapOf("Action" to action)))
        }
    }
}
