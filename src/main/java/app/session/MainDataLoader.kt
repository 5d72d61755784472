/*
 * Starts the background requests that fill the home and wallet screens, and tracks each one in a
 * single MainDataState held by the companion object. Each request starts only when its state is
 * READY, and the state is switched to LOADING first, so a repeated call while a request runs
 * starts nothing new. loadMainData chooses requests by tab: HOME and WALLET both get vouchers,
 * gift cards, value points and summary, and HOME also gets available clients (or promotions and
 * banners within the cache window) and a sticker sync that ends in fetchCafeSol. Results reach the
 * caller through onResult, wrapped per request by g_2 or a_2.
 */
package app.session

import app.auth.TaggedDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stripe.android.camera.g_2
import com.stripe.android.googlepaylauncher.injection.a_2
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.coroutines.DispatcherHolder
import app.di.DelegatingListener
import eu.garlatra.customer.data.entities.CafeSolSticker
import app.net.ApiResults
import app.prefs.AppPreferences
import app.presenters.ActionRouter
import app.coroutines3.FetchAndApplyAction
import app.coroutines3.FetchAndDispatchLambda
import app.coroutines3.FetchProfileAndDeliverJob
import app.coroutines3.FetchPromotionsTask
import app.coroutines3.LookupLambda
import app.coroutines3.ObserveResultLambda
import app.coroutines3.RepositoryHolder
import repository.UserMembershipContinuation
import app.coroutines.IoDispatcher
import app.session.RequestState.LOADING
import app.session.RequestState.READY
import app.session.RequestState.SUCCESS
import app.callbacks5.UserStorage
import app.util.ViewUtils
import java.util.Date

/**
 * All mutable data sits in the companion object, so every loader instance, including the one from
 * getInstance, reads and writes the same state, lastFetched and cache.
 */
class MainDataLoader {
    companion object {
        /**
         * The freshness window for lastFetched, in minutes. loadMainData turns it into
         * milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        const val CACHE_MINUTES = 60.0
        /**
         * Time of the last available-clients fetch. It is only read in this file, and null always
         * forces a new fetch.
         */
        var lastFetched: Date? = null
        val cache = HashMap<String, Any?>(10)

        @Volatile
        private var instance: MainDataLoader? = null

        /** The one shared loader, created on first use. */
        fun getInstance(): MainDataLoader =
            instance ?: synchronized(this) { instance ?: MainDataLoader().also { instance = it } }

        /**
         * One state object shared by all callers. Every fetch reads and changes its fields in
         * place rather than replacing it.
         */
        val state: MainDataState

        init {
            // All eight requests start READY so the first call to each fetch launches it. The
            // status code starts at 200.
            state = MainDataState(
                READY,
                READY,
                READY,
                READY,
                READY,
                READY,
                READY,
                READY,
                200
            )
        }

        /**
         * Check-then-mark pattern: only a READY cafe-sol state starts a request. Setting LOADING
         * before launching stops a second call from launching again while the first runs. The work
         * runs in a scope created on IoDispatcher, and its result goes to the callback built by
         * g_2 from onResult.
         */
        fun fetchCafeSol(taggedDelegate: TaggedDelegate?, onResult: (MainDataState) -> Unit) {
            val mainDataState = state
            if (mainDataState.cafeSolRequestState == READY) {
                mainDataState.cafeSolRequestState = LOADING
                if (taggedDelegate != null) {
                    val resultCallback = g_2(onResult, 9)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            FetchAndDispatchLambda(taggedDelegate, resultCallback),
                            3
                        )
                    }
                }
            }
        }

        /**
         * Same guard as fetchCafeSol, for the carousel JSON on the content host. The URL and
         * callback are handed to LookupLambda, launched on IoDispatcher.
         */
        fun fetchPromoBanners(actionRouter: ActionRouter?, onResult: (MainDataState) -> Unit) {
            val mainDataState = state

            if (mainDataState.promoBannersRequestState == READY) {
                mainDataState.promoBannersRequestState = LOADING
                if (actionRouter != null) {
                    val url = "https://" + ViewUtils.contentHost + "json/carousel.json"
                    val resultCallback = g_2(onResult, 7)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            LookupLambda(actionRouter, url, resultCallback),
                            3
                        )
                    }
                }
            }
        }

        /**
         * Same READY guard, but nothing is launched here. The promotions URL and callback go to
         * actionRouter.resolveUrl, which decides how the request runs.
         */
        fun fetchPromotions(actionRouter: ActionRouter?, onResult: (MainDataState) -> Unit) {
            val mainDataState = state
            val ready: RequestState = READY
            if (mainDataState.promotionsRequestState == ready) {
                mainDataState.promotionsRequestState = LOADING

                if (actionRouter != null) {
                    val str = "https://" + ViewUtils.contentHost + "json/promotions.json"
                    actionRouter.resolveUrl(str, g_2(onResult, 8))
                }
            }
        }
    }

    /**
     * Starts the requests the given tab needs. Each of the blocks below checks its own state, so a
     * call starts only the requests that are still READY and leaves running ones alone. A null
     * screenTab, or a tab other than HOME or WALLET, starts nothing.
     */
    fun loadMainData(
        screenTab: ScreenTab?,
        repositoryHolder: RepositoryHolder?,
        actionRouter: ActionRouter?,
        taggedDelegate: TaggedDelegate?,
        delegatingListener: DelegatingListener?,
        onResult: (MainDataState) -> Unit
    ) {
        // Wallet requests, shared by both tabs. All four use repositoryHolder and launch on
        // IoDispatcher.
        if (screenTab == ScreenTab.HOME || screenTab == ScreenTab.WALLET) {
            val mainDataState = state
            val ready: RequestState = READY
            if (mainDataState.vouchersRequestState == ready) {
                mainDataState.vouchersRequestState = LOADING
                if (repositoryHolder != null) {
                    val callbackWithTypeToken = g_2(onResult, 6)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            FetchPromotionsTask(repositoryHolder, callbackWithTypeToken),
                            3
                        )
                    }
                }
            }
            // Gift cards are read from the v7 GiftCard/Active endpoint on the API host through
            // FetchAndApplyAction, invoked inside the launched block.
            if (mainDataState.giftcardRequestState == ready) {
                mainDataState.giftcardRequestState = LOADING

                if (repositoryHolder != null) {
                    val url = "https://" + ViewUtils.apiHost + "v7/app/GiftCard/Active"
                    val callback = g_2(onResult, 4)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            { FetchAndApplyAction(repositoryHolder, url, callback)() },
                            3
                        )
                    }
                }
            }
            // Value points run FetchProfileAndDeliverJob inside the launched block.
            if (mainDataState.valuepointsRequestState == ready) {
                mainDataState.valuepointsRequestState = LOADING

                if (repositoryHolder != null) {
                    val callbackWithTypeToken2 = g_2(onResult, 5)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            { FetchProfileAndDeliverJob(
                                repositoryHolder,
                                callbackWithTypeToken2
                            ).run() }, 3
                        )
                    }
                }
            }
            // The summary passes UserMembershipContinuation itself as the launched block.
            if (mainDataState.summaryRequestState == ready) {
                mainDataState.summaryRequestState = LOADING

                if (repositoryHolder != null) {
                    val callbackWithTypeToken3 = g_2(onResult, 3)
                    DispatcherHolder.defaultDispatcher.let {
                        CoroutineLauncher.launch(
                            CoroutineScopes.create(IoDispatcher.instance),
                            null,
                            null,
                            UserMembershipContinuation(
                                repositoryHolder,
                                callbackWithTypeToken3
                            ), 3
                        )
                    }
                }
            }
        }
        // Home-only requests: available clients, promotions, banners and cafe sol.
        if (screenTab == ScreenTab.HOME) {
            val mainDataState2 = state
            val ready: RequestState = READY
            if (mainDataState2.availableClientsRequestState == ready) {
                val time = lastFetched
                // Available clients are reused while the last fetch is younger than CACHE_MINUTES
                if (time != null && Date().time - time.time < (CACHE_MINUTES * 60) * 1000) {
                    // Inside the window, no clients request is made. The state is set to SUCCESS
                    // directly and promotions and banners are requested now. For example, a fetch
                    // 30 minutes ago gives 1,800,000 < 3,600,000, so it is reused; at 61 minutes,
                    // 3,660,000 ms forces a new fetch.
                    mainDataState2.availableClientsRequestState = SUCCESS
                    fetchPromotions(actionRouter, onResult)
                    fetchPromoBanners(actionRouter, onResult)
                } else {
                    // Outside the window, or when lastFetched is null, clients are fetched through
                    // ObserveResultLambda. Its callback is built by a_2 from this loader,
                    // actionRouter and onResult.
                    mainDataState2.availableClientsRequestState = LOADING
                    if (delegatingListener != null) {
                        val clientsCallback = a_2(this, actionRouter, onResult, 8)
                        DispatcherHolder.defaultDispatcher.let {
                            CoroutineLauncher.launch(
                                CoroutineScopes.create(IoDispatcher.instance),
                                null,
                                null,
                                { ObserveResultLambda(delegatingListener, clientsCallback).run() },
                                3
                            )
                        }
                    }
                }
            }

            // Runs on every HOME call, whichever clients branch was taken. fetchCafeSol still
            // starts nothing unless the cafe-sol state is READY.
            syncCafeSolStickers(taggedDelegate, onResult)
        }
    }

    /**
     * Pushes locally stored, not yet synced stickers to the server branch by branch, then loads
     * cafe-sol data. With nothing stored, it goes straight to fetchCafeSol.
     */
    fun syncCafeSolStickers(taggedDelegate: TaggedDelegate?, onResult: (MainDataState) -> Unit) {
        val type = object : TypeToken<ArrayList<CafeSolSticker>>() {}.type
        val gson = Gson()
        val sharedPreferences = AppPreferences.sharedPreferences
        // Gson returns null for a null JSON string, so missing preferences or a missing key both
        // lead to the direct fetch below.
        val arrayList = gson.fromJson<ArrayList<CafeSolSticker>?>(
            sharedPreferences?.getString("tag_not_synced_not_synced_cafe_sol_sticker", null),
            type
        )
        if (arrayList == null || arrayList.isEmpty()) {
            fetchCafeSol(taggedDelegate, onResult)
            return
        }

        // Groups stickers by branchId. For example, stickers for branches A, A, B give {A: [2
        // stickers], B: [1 sticker]}, so size is 2.
        val hashMap: HashMap<String, ArrayList<CafeSolSticker>> = HashMap()

        for (cafeSolSticker in arrayList) {
            val branchId = cafeSolSticker.branchId
            if (hashMap.containsKey(branchId)) {
                val arrayList2 = hashMap.get(branchId)
                if (arrayList2 != null) {
                    arrayList2.add(cafeSolSticker)
                }
            } else {
                val arrayList3 = ArrayList<CafeSolSticker>()
                arrayList3.add(cafeSolSticker)
                hashMap.put(branchId, arrayList3)
            }
        }
        // Captured before any callback runs, so the counter below is compared with the number of
        // branches, not the number of stickers.
        val size = hashMap.size

        // Counts finished branch syncs; cafe sol data is loaded once all branches answered
        var completed = 0

        for ((key, value1) in hashMap) {

            val value = key
            val value2 = value1

            if (taggedDelegate != null) {
                // One switchBranch call per branch, with the branch id and its sticker count. The
                // lambda runs when that branch answers.
                taggedDelegate.switchBranch(value, value2.size) {
                    completed++

                    val code = it.code
                    // On 200 the branch's unsynced stickers are dropped. On 400 or 406 the scanned
                    // count is raised by the branch's sticker count before they are dropped. Any
                    // other code keeps them stored for a later sync.
                    if (code != 200) {
                        if (code == 400 || code == 406) {
                            val size2 = value2.size

                            UserStorage.updateScannedStickersCount(size2)
                            UserStorage.removeNotSyncedStickersByBranch(value)
                        }
                    } else {
                        UserStorage.removeNotSyncedStickersByBranch(value)
                    }

                    try {
                        ApiResults.lock.unlock()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // When the last branch answers (the second of two in the A/B example),
                    // cafe-sol data is fetched.
                    if (completed == size) {
                        fetchCafeSol(taggedDelegate, onResult)
                    }
                }
            }

        }
    }

}
