/*
 * Builds and holds one xc.i_2 provider per ServiceFactory index from 0 to 35, and each is given
 * this component. Indices 0, 1 and 3 to 24 come from Utils2.lazyValue, and 25 to 35 come from
 * xc.c.c over a ServiceFactory. Index 2 is assembled by hand in an xc.l_2. The named ...Provider
 * fields point at the same objects as the dependency fields. createStore, createSettings and
 * apiClient read providers 3 and 0 to build holders, and serviceComponent hands a service a
 * ProviderHolder over this component.
 */
package app.di2;

import G8.F_2;

import app.cart2.OrderRatingApi;
import app.cart2.QuanomexRemoteDataSource;

import app.coroutines3.RepositoryHolder;

import app.holder.TaggedHolder;

import util.Utils2;

public final class ApplicationComponent implements rc.a_2, uc.c, uc.i_2, wc.a_2, AppSingletonComponent {
    public final F_2 appModule;
    /**
     * Letters follow construction order, not field order. C is index 0, D is 1, E is 3 and F is 2.
     * G to Aa run from 4 to 24, and Ab to Al run from 25 to 35.
     */
    public final xc.i_2 dependencyAa;
    public final xc.i_2 dependencyAb;
    public final xc.i_2 dependencyAc;
    public final xc.i_2 dependencyAd;
    public final xc.i_2 dependencyAe;
    public final xc.i_2 dependencyAf;
    public final xc.i_2 dependencyAg;
    public final xc.i_2 dependencyAh;
    public final xc.i_2 dependencyAi;
    public final xc.i_2 dependencyAj;
    public final xc.i_2 dependencyAk;
    public final xc.i_2 dependencyAl;
    public final xc.i_2 dependencyC;
    public final xc.i_2 dependencyD;
    public final xc.i_2 dependencyE;
    public final xc.i_2 dependencyF;
    public final xc.i_2 dependencyG;
    public final xc.i_2 dependencyH;
    public final xc.i_2 dependencyI;
    public final xc.i_2 dependencyJ;
    public final xc.i_2 dependencyK;
    public final xc.i_2 dependencyL;
    public final xc.i_2 dependencyM;
    public final xc.i_2 dependencyN;
    public final xc.i_2 dependencyO;
    public final xc.i_2 dependencyP;
    public final xc.i_2 dependencyQ;
    public final xc.i_2 dependencyR;
    public final xc.i_2 dependencyS;
    public final xc.i_2 dependencyT;
    public final xc.i_2 dependencyU;
    public final xc.i_2 dependencyV;
    public final xc.i_2 dependencyW;
    public final xc.i_2 dependencyX;
    public final xc.i_2 dependencyY;
    public final xc.i_2 dependencyZ;
    /**
     * Refers to this instance and is set by its field initializer before the constructor body
     * runs.
     */
    public final ApplicationComponent self = this;
    // The same providers under the names the graphs read them by (the ServiceFactory index in
    // brackets).
    public final xc.i_2 orderRatingApiProvider;          // [0]
    public final xc.i_2 forceUpdateServiceProvider;      // [1]
    /**
     * Index [2] is skipped here because dependencyF has no alias. BaseApplication reads that field
     * directly.
     */
    public final xc.i_2 quanomexRemoteDataSourceProvider; // [3]
    public final xc.i_2 stripeSettingsApiProvider;       // [4]
    public final xc.i_2 consumerRepositoryProvider;      // [5]
    public final xc.i_2 addressRepositoryProvider;       // [6]
    public final xc.i_2 contentRepositoryProvider;       // [7]
    public final xc.i_2 countriesServiceProvider;        // [8]
    public final xc.i_2 identityServiceProvider;         // [9]
    public final xc.i_2 membershipRepositoryProvider;    // [10]
    public final xc.i_2 telmeNiaApiProvider;             // [11]
    public final xc.i_2 paymentServiceProvider;          // [12]
    public final xc.i_2 countryCitiesRepositoryProvider; // [13]
    public final xc.i_2 storeRemoteSourceProvider;       // [14]
    public final xc.i_2 orderApiProvider;                // [15]
    public final xc.i_2 alcoholCartRepositoryProvider;   // [16]
    public final xc.i_2 cartRepositoryProvider;          // [17]
    public final xc.i_2 shopRepositoryProvider;          // [18]
    public final xc.i_2 limitedOfferRepositoryProvider;  // [19]
    public final xc.i_2 favoriteRemoteSourceProvider;    // [20]
    public final xc.i_2 storeRepositoryProvider;         // [21]
    /**
     * The numbering jumps from 21 to 25, so dependencyY, dependencyZ and dependencyAa (22 to 24)
     * have no named alias.
     */
    public final xc.i_2 couponApiProvider;               // [25]
    public final xc.i_2 giftCardRepositoryProvider;      // [26]
    public final xc.i_2 liveOrderServiceProvider;        // [27]
    public final xc.i_2 accountMergeApiProvider;         // [28]
    public final xc.i_2 stickerRepositoryProvider;       // [29]
    public final xc.i_2 telmeNiaServiceProvider;         // [30]
    /**
     * Index 31, dependencyAh, has no alias.
     */
    public final xc.i_2 orderRepositoryProvider;         // [32]
    /**
     * Indices 33 and 34, dependencyAj and dependencyAk, have no alias either.
     */
    public final xc.i_2 referalFetcherProvider;          // [35]

    public ApplicationComponent(F_2 appModule) {
        this.appModule = appModule;
        // Each lazyValue call gets this component and an index. The bracketed numbers on the alias
        // fields count by that same index.
        this.dependencyC = Utils2.lazyValue(this, 0);
        this.dependencyD = Utils2.lazyValue(this, 1);
        this.dependencyE = Utils2.lazyValue(this, 3);
        // dependencyF is the only provider built field by field. A ServiceFactory for index 2 goes
        // into a new xc.l_2, whose b is set to xc.l_2.c before a is set. BaseApplication.onCreate
        // registers this provider for VouchersBackgroundWorker.
        ServiceFactory serviceFactory = new ServiceFactory(this, 2);
        xc.l_2 singleCheck = new xc.l_2();
        singleCheck.b = xc.l_2.c;
        singleCheck.a = serviceFactory;
        this.dependencyF = singleCheck;
        this.dependencyG = Utils2.lazyValue(this, 4);
        this.dependencyH = Utils2.lazyValue(this, 5);
        this.dependencyI = Utils2.lazyValue(this, 6);
        this.dependencyJ = Utils2.lazyValue(this, 7);
        this.dependencyK = Utils2.lazyValue(this, 8);
        this.dependencyL = Utils2.lazyValue(this, 9);
        this.dependencyM = Utils2.lazyValue(this, 10);
        this.dependencyN = Utils2.lazyValue(this, 11);
        this.dependencyO = Utils2.lazyValue(this, 12);
        this.dependencyP = Utils2.lazyValue(this, 13);
        this.dependencyQ = Utils2.lazyValue(this, 14);
        this.dependencyR = Utils2.lazyValue(this, 15);
        this.dependencyS = Utils2.lazyValue(this, 16);
        this.dependencyT = Utils2.lazyValue(this, 17);
        this.dependencyU = Utils2.lazyValue(this, 18);
        this.dependencyV = Utils2.lazyValue(this, 19);
        this.dependencyW = Utils2.lazyValue(this, 20);
        this.dependencyX = Utils2.lazyValue(this, 21);
        this.dependencyY = Utils2.lazyValue(this, 22);
        this.dependencyZ = Utils2.lazyValue(this, 23);
        this.dependencyAa = Utils2.lazyValue(this, 24);
        // From index 25 on, providers come from xc.c.c over a new ServiceFactory instead of
        // Utils2.lazyValue.
        this.dependencyAb = xc.c.c(new ServiceFactory(this, 25));
        this.dependencyAc = xc.c.c(new ServiceFactory(this, 26));
        this.dependencyAd = xc.c.c(new ServiceFactory(this, 27));
        this.dependencyAe = xc.c.c(new ServiceFactory(this, 28));
        this.dependencyAf = xc.c.c(new ServiceFactory(this, 29));
        this.dependencyAg = xc.c.c(new ServiceFactory(this, 30));
        this.dependencyAh = xc.c.c(new ServiceFactory(this, 31));
        this.dependencyAi = xc.c.c(new ServiceFactory(this, 32));
        this.dependencyAj = xc.c.c(new ServiceFactory(this, 33));
        this.dependencyAk = xc.c.c(new ServiceFactory(this, 34));
        this.dependencyAl = xc.c.c(new ServiceFactory(this, 35));
        // These lines copy references, so orderRatingApiProvider and dependencyC are one object.
        // The lines must stay after the assignments above, because reading a blank final by its
        // simple name before it is assigned does not compile.
        this.orderRatingApiProvider = dependencyC;
        this.forceUpdateServiceProvider = dependencyD;
        this.quanomexRemoteDataSourceProvider = dependencyE;
        this.stripeSettingsApiProvider = dependencyG;
        this.consumerRepositoryProvider = dependencyH;
        this.addressRepositoryProvider = dependencyI;
        this.contentRepositoryProvider = dependencyJ;
        this.countriesServiceProvider = dependencyK;
        this.identityServiceProvider = dependencyL;
        this.membershipRepositoryProvider = dependencyM;
        this.telmeNiaApiProvider = dependencyN;
        this.paymentServiceProvider = dependencyO;
        this.countryCitiesRepositoryProvider = dependencyP;
        this.storeRemoteSourceProvider = dependencyQ;
        this.orderApiProvider = dependencyR;
        this.alcoholCartRepositoryProvider = dependencyS;
        this.cartRepositoryProvider = dependencyT;
        this.shopRepositoryProvider = dependencyU;
        this.limitedOfferRepositoryProvider = dependencyV;
        this.favoriteRemoteSourceProvider = dependencyW;
        this.storeRepositoryProvider = dependencyX;
        this.couponApiProvider = dependencyAb;
        this.giftCardRepositoryProvider = dependencyAc;
        this.liveOrderServiceProvider = dependencyAd;
        this.accountMergeApiProvider = dependencyAe;
        this.stickerRepositoryProvider = dependencyAf;
        this.telmeNiaServiceProvider = dependencyAg;
        this.orderRepositoryProvider = dependencyAi;
        this.referalFetcherProvider = dependencyAl;
    }

    /**
     * The method is static, so SubComponentHolder passes the component in. It reads dependencyE
     * (index 3) and casts the result to QuanomexRemoteDataSource, which throws ClassCastException
     * for any other type. Each call builds a new RepositoryHolder.
     */
    public static RepositoryHolder createStore(ApplicationComponent applicationComponent) {
        return new RepositoryHolder((QuanomexRemoteDataSource) applicationComponent.dependencyE.get());
    }

    /**
     * Wraps the OrderRatingApi from provider index 0 in a new TaggedHolder on each call. Both
     * BaseApplication.onCreate and apiClient go through this method.
     */
    public final TaggedHolder createSettings() {
        return new TaggedHolder((OrderRatingApi) dependencyC.get());
    }

    /**
     * The component of a service (MyFirebaseMessagingService): it holds this singleton graph.
     */
    @Override
    public Object serviceComponent(android.app.Service service) {
        // Every service, whatever its type, gets a new ProviderHolder over this same component on
        // each call.
        return new ProviderHolder(this);
    }

    /** The order-rating holder under the name the grocery shell reads it by. */
    public final TaggedHolder apiClient() {
        // Each call builds a new holder, so two calls never return the same TaggedHolder instance.
        return createSettings();
    }
}
