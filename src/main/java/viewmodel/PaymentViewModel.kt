/*
 * Empty ViewModel with no state or methods of its own.
 */
package viewmodel

import androidx.lifecycle.ViewModel as t0_2

public class PaymentViewModel : t0_2() {
}
