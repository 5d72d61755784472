// Stand-in: material's MaterialTimePicker (served) under the R8 name (i_2) the merged listener uses.
package com.google.android.material.timepicker

typealias i_2 = MaterialTimePicker
