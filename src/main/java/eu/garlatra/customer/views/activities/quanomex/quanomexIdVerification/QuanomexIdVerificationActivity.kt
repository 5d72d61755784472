package eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification

import androidx.appcompat.app.AppCompatActivity

open class QuanomexIdVerificationActivity : AppCompatActivity() {
}
