package eu.garlatra.customer.views.activities.quanomex.quanomexSignIn

import androidx.appcompat.app.AppCompatActivity

open class QuanomexSignInActivity : AppCompatActivity() {
}
