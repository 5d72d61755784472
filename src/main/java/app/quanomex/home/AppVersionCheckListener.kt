/*
 * Counts completions of a string task to decide when to ask for an in-app review, and handles
 * swipe-to-refresh on the home fragment. The counter lives in UserStorage and is tied to the
 * installed version name kept in AppPreferences, so every new version starts the count again.
 */
package app.quanomex.home

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks2.LambdaDispatcher
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import app.tasks.IndexedRunnable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AppVersionCheckListener(private val fragment: QuanomexHomeFragment) :
    OnCompleteListener<String>, SwipeRefreshLayout.OnRefreshListener {

    override fun onComplete(task: Task<String>) {

        try {
            // Reset the review counter whenever the installed version changes
            val pInfo: PackageInfo = fragment.hostActivity.packageManager
                .getPackageInfo(fragment.hostActivity.packageName, 0)
            val version = pInfo.versionName.toString()
            // A missing stored version reads as "0". Example: stored "1.2", installed "1.3" sets
            // the counter to 0, and the branch below raises it to 1 in the same call; the review
            // then fires on the eleventh completion, when the counter reads 10.
            if (version != AppPreferences.sharedPreferences?.getString("app_version", "0")) {
                app.callbacks5.UserStorage.saveAppStoreRating(0)
                AppPreferences.sharedPreferences?.edit {
                    putString("app_version", version)
                }

            }

            // Count up to 10, then request an in-app review once; -1 marks it as done
            if (UserStorage.getAppStoreRating()  == 10) {
                UserStorage.saveAppStoreRating(-1)

                fragment.requestInAppReview()
            } else if (UserStorage.getAppStoreRating()  == -1) {
            } else {
                // A null counter is treated as 0.
                UserStorage.saveAppStoreRating((UserStorage.getAppStoreRating() ?: 0) + 1)
            }
        } catch (e: Exception) {
            // Any exception, such as one from getPackageInfo, is only printed. The task's own
            // result is never read.
            e.printStackTrace()
        }

    }

    override fun onRefresh() {
        val operation: (Context) -> Unit = { context ->
            LambdaDispatcher(fragment, 20)(context)
        }
        // Run only while the fragment is attached
        if (fragment.isAdded && fragment.context != null) {
            operation(fragment.requireContext())
        }

        // This delayed runnable is posted four seconds after every refresh, even when the fragment
        // was not attached.
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.postDelayed(IndexedRunnable(fragment, 6), 4000L)

    }

}
