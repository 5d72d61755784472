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
}
