/*
 * Hosts a MoreFragment in this screen and forwards the tag_source intent extra to it as a fragment
 * argument. It also wires back press and a close button to handler objects.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexProfile

import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.click.ViewActionClickListener
import app.more.MoreFragment
import com.quanomex.valueclubcard.databinding.ActivityQuanomexProfileBinding
import android.os.Bundle
import com.quanomex.valueclubcard.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuanomexProfileActivity : BaseActivity() {
    var profileFragment: MoreFragment? = null
    var binding: ActivityQuanomexProfileBinding? = null
    var sourceTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuanomexProfileBinding.inflate(layoutInflater)
        // binding was assigned on the line above, so this !! cannot throw.
        setContentView(binding!!.root)

        // Extract source tag from intent
        if (intent != null && intent.extras != null && intent.hasExtra("tag_source")) {
            // When the extra is absent, sourceTag stays null, and that null is still put into the
            // fragment arguments.
            sourceTag = intent.extras?.getString("tag_source")
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 4))

        // Load profile fragment
        profileFragment = MoreFragment()
        val fragmentArgs = Bundle()
        fragmentArgs.putString("tag_source", sourceTag)
        profileFragment?.arguments = fragmentArgs

        // The fragment is shown in the profile container. profileFragment was just assigned, so
        // this !! cannot throw.
        showFragment(R.id.container_activity_quanomex_profile, profileFragment!!, false)

        // Close button handler
        binding?.let {
            it.actionActivityQuanomexProfileClose.setOnClickListener(ViewActionClickListener(this, 4))
        }
    }
}
