/*
 * Keeps one FeatureComponent, given at construction. The class declares many interfaces but
 * defines no methods, so as a concrete class it compiles only if none of them leaves an abstract
 * method.
 */
package app.di2;

public final class FeatureHolder implements tc.b_2, wc.a_2, re.f_2, ue.d_2, xe.g_2, ye.e_2, ye.f_2, ze.c, Be.h_2, Ge.c, Ie.k_2, Ke.f_2, Le.f_2, Me.e_2, Ne.l_2, Oe.g_2, Pe.k_2, Qe.f_2, Re.k_2, Se.g_2, Te.j_2, Ue.d_2, Ve.h_2, We.g_2, Xe.d_2, Xe.h_2, Ye.j_2, Ze.f_2, af.h_2, bf.j_2, cf.s, df.j_2, df.m_2, ff.i_2, hf.j_2, if_.f_2, jf.j_2, kf.f_2, lf.e_2, mf.c, nf.d_2, of.l_2, pf.l_2, qf.f_2, rf.i_2, sf.f_2, tf.f_2, vf.i_2, wf.e_2 {
    public final FeatureComponent featureComponent;

    public FeatureHolder(FeatureComponent featureComponent) {
        this.featureComponent = featureComponent;
    }
}
