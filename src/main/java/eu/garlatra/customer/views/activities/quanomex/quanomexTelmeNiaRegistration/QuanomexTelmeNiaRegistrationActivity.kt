package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration

import androidx.appcompat.app.AppCompatActivity

open class QuanomexTelmeNiaRegistrationActivity : AppCompatActivity() {
}
