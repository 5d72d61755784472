package eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp

import androidx.appcompat.app.AppCompatActivity

open class QuanomexSignUpActivity : AppCompatActivity() {
}
