package eu.garlatra.customer.views.activities.forgotPassword

import androidx.appcompat.app.AppCompatActivity

open class ForgotPasswordActivity : AppCompatActivity() {
}
