/*
 * Links the singleton ApplicationComponent with a ModuleComponent and builds objects from both on
 * demand. createFactory puts 77 dotted string keys, each mapped to TRUE, into an A0.l_2 and passes
 * the result of h() to a new xc.f_2. It pairs that with a SessionSlotHolder over both components
 * inside an l3.n_2. createAnalytics wraps the StripeSettingsApi from provider index 4 in an
 * ActionDispatcher and then a TaggedDelegate. Neither method caches, so each call builds new
 * objects.
 */
package app.di2;

import G9.z_2;

import app.auth.TaggedDelegate;
import app.dispatch.ActionDispatcher;
import app.forceupdate.ForceUpdateListener;
import app.address.AddressAddComponentProvider;
import app.specialrequest.SpecialRequestPresenter;
import app.cart2.StripeSettingsApi;
import app.core.SessionSlotHolder;

public final class FeatureComponent implements tc.a_2, uc.g_2, wc.a_2, id.b_2, kd.f_2, ld.f_2, md.h_2, AddressAddComponentProvider, od.d_2, pd.f_2, qd.e_2, sd.b_2, td.h_2, ud.e_2, wd.o_2, xd.f_2, yd.b_2, Bd.j_2, Cd.c, Dd.o_2, Fd.a_2, Gd.b_2, Hd.f_2, Id.d_2, Jd.f_2, Kd.a_2, Md.b_2, Nd.e_2, Od.e_2, Pd.b_2, ForceUpdateListener, Sd.a_2, Ud.f_2, Wd.d_2, Xd.a_2, Zd.h_2, ae.e_2, ce.d_2, de.i_2, signin.e_2, fe.i_2, SpecialRequestPresenter, he.e_2, ie.i_2, je.a_2, ke.c {
    /**
     * Holds the same reference as appComponent, since both come from the one constructor argument.
     */
    public final ApplicationComponent applicationComponent;
    /** The singleton graph under the name the activities read it by. */
    public final ApplicationComponent appComponent;
    /**
     * Refers to this instance and is set by its field initializer before the constructor body
     * runs.
     */
    public final FeatureComponent featureComponent = this;
    public final ModuleComponent moduleComponent;

    public FeatureComponent(ApplicationComponent applicationComponent, ModuleComponent moduleComponent) {
        this.applicationComponent = applicationComponent;
        this.appComponent = applicationComponent;
        this.moduleComponent = moduleComponent;
    }

    public final l3.n_2 createFactory() {
        // 77 is the number of keys put below, and the same figure is passed to the A0.l_2
        // constructor.
        z_2.e(77, "expectedSize");
        A0.l_2 configSettings = new A0.l_2(77, 2);
        // One Boolean.TRUE value is shared by every key.
        Boolean bool = Boolean.TRUE;
        // ue.c and Ue.c differ only in case, and both count among the 77 keys.
        configSettings.I("kd.h", bool);
        configSettings.I("md.g", bool);
        configSettings.I("Zd.j", bool);
        configSettings.I("ld.h", bool);
        configSettings.I("nd.h", bool);
        configSettings.I("od.c", bool);
        configSettings.I("pd.e", bool);
        configSettings.I("qd.d", bool);
        configSettings.I("xe.j", bool);
        configSettings.I("Le.h", bool);
        configSettings.I("ue.c", bool);
        configSettings.I("Ie.m", bool);
        configSettings.I("td.g", bool);
        configSettings.I("ud.f", bool);
        configSettings.I("vd.a", bool);
        configSettings.I("Je.a", bool);
        configSettings.I("wd.q", bool);
        configSettings.I("xd.e", bool);
        configSettings.I("Ke.e", bool);
        configSettings.I("ke.d", bool);
        configSettings.I("Me.d", bool);
        configSettings.I("Bd.i", bool);
        configSettings.I("Oe.f", bool);
        configSettings.I("Pe.j", bool);
        configSettings.I("Qe.e", bool);
        configSettings.I("Se.f", bool);
        configSettings.I("Te.i", bool);
        configSettings.I("Ue.c", bool);
        configSettings.I("Ve.g", bool);
        configSettings.I("Ye.i", bool);
        configSettings.I("We.f", bool);
        configSettings.I("Xe.c", bool);
        configSettings.I("Cd.b", bool);
        configSettings.I("Dd.n", bool);
        configSettings.I("Gd.a", bool);
        configSettings.I("Md.c", bool);
        configSettings.I("Ne.b", bool);
        configSettings.I("cf.p", bool);
        configSettings.I("cf.r", bool);
        configSettings.I("bf.i", bool);
        configSettings.I("if.h", bool);
        configSettings.I("Qd.f", bool);
        configSettings.I("nf.e", bool);
        configSettings.I("Ze.h", bool);
        configSettings.I("Ud.e", bool);
        configSettings.I("Wd.c", bool);
        configSettings.I("of.k", bool);
        configSettings.I("pf.k", bool);
        configSettings.I("ef.a", bool);
        configSettings.I("Be.i", bool);
        configSettings.I("df.i", bool);
        configSettings.I("qf.h", bool);
        configSettings.I("Yd.g", bool);
        configSettings.I("ae.g", bool);
        configSettings.I("Ed.h", bool);
        configSettings.I("be.h", bool);
        configSettings.I("ce.c", bool);
        configSettings.I("rf.h", bool);
        configSettings.I("sf.h", bool);
        configSettings.I("tf.e", bool);
        configSettings.I("de.h", bool);
        configSettings.I("af.j", bool);
        configSettings.I("ee.d", bool);
        configSettings.I("fe.h", bool);
        configSettings.I("ge.f", bool);
        configSettings.I("he.d", bool);
        configSettings.I("ie.h", bool);
        configSettings.I("vf.h", bool);
        configSettings.I("Id.a", bool);
        configSettings.I("wf.d", bool);
        configSettings.I("Jd.e", bool);
        configSettings.I("ff.h", bool);
        configSettings.I("lf.f", bool);
        configSettings.I("jf.c", bool);
        configSettings.I("kf.h", bool);
        configSettings.I("Od.d", bool);
        configSettings.I("Nd.d", bool);
        // h() is called only after the last key is put. SessionSlotHolder gets the same two
        // components this class keeps, and the third argument is the literal false.
        return new l3.n_2(new xc.f_2(configSettings.h()), new SessionSlotHolder(this.applicationComponent, this.moduleComponent), false);
    }

    public final TaggedDelegate createAnalytics() {
        // Reads dependencyG, which is index 4 (stripeSettingsApiProvider), and casts its value to
        // StripeSettingsApi. The cast throws ClassCastException for any other type.
        return new TaggedDelegate(new ActionDispatcher((StripeSettingsApi) this.applicationComponent.dependencyG.get()));
    }
}
