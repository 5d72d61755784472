package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import app.activity.BaseActivity

abstract class BaseActivityFragment : Fragment() {
    lateinit var mActivity: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity is a BaseActivity.
        mActivity = context as BaseActivity
    }

    // The host activity, under the names the screens read it by. Each throws before attach.
    fun baseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun hostActivity(): BaseActivity = requireActivity() as BaseActivity

    fun getHostActivity(): BaseActivity = requireActivity() as BaseActivity

    fun requireBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    val baseActivity: BaseActivity
        @JvmName("baseActivityValue") get() = requireActivity() as BaseActivity

    val hostActivity: BaseActivity
        @JvmName("hostActivityValue") get() = requireActivity() as BaseActivity
}
