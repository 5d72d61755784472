package app.quanomex.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.melrerel.Melrerel

/**
 * Pull-to-refresh of the home list reloads the home data. The push token, once known, is handed
 * to the push SDK.
 */
class HomeRefreshListener(private val fragment: QuanomexHomeFragment) :
    SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<String> {

    override fun onRefresh() {
        fragment.viewModel.load()
    }

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            Melrerel.instance().setToken(task.result)
        }
    }
}
