package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.di2.AppViewModelFactory

abstract class BaseActivityFragment : Fragment() {
    lateinit var mActivity: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity is a BaseActivity.
        mActivity = context as BaseActivity
    }

    // The host activity under the names the fragments call it by; each requires an attached
    // BaseActivity host.
    fun baseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun requireBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun hostActivity(): BaseActivity = requireActivity() as BaseActivity

    fun getHostActivity(): BaseActivity = requireActivity() as BaseActivity

    // The same host as properties, as other screens read it.
    val baseActivity: BaseActivity
        @JvmName("baseActivityValue") get() = requireActivity() as BaseActivity

    val hostActivity: BaseActivity
        @JvmName("hostActivityValue") get() = requireActivity() as BaseActivity

    /**
     * View models come from the app's factory; classes it does not build go to the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)
}
