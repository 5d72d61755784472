package eu.garlatra.customer.views.activities.infoMessage

import android.os.Bundle
import app.activity.BaseActivity
import app.click.ViewActionClickListener
import com.quanomex.valueclubcard.databinding.ActivityInfoMessageBinding

/**
 * A full-screen information text (e.g. the Cafe Sol terms from the wallet sheet): the title
 * "tag_info_title" over the message "tag_info_message". Back (ViewActionClickListener kind 13)
 * closes it.
 */
class InfoMessageActivity : BaseActivity() {
    var binding: ActivityInfoMessageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityInfoMessageBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        viewBinding.titleLabel.text = intent.getStringExtra("tag_info_title") ?: ""
        viewBinding.messageLabel.text = intent.getStringExtra("tag_info_message") ?: ""
        viewBinding.backButton.setOnClickListener(ViewActionClickListener(this, 13))
    }
}
