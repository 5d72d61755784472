// Stands in for the ConstraintLayout shared-value listener that the merged
// app.callbacks3.HttpRequest2 registers (kind 6): it keeps the last value it was told of.
package biometric

import androidx.constraintlayout.widget.SharedValues

class BiometricCallback(val kind: Int) : SharedValues.SharedValuesListener {
    var lastValue: Int = 0

    override fun onNewValue(key: Int, newValue: Int, oldValue: Int) {
        lastValue = newValue
    }
}
