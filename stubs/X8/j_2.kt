// Stands in for the obfuscated material BottomSheetDialogFragment (X8.j_2) that the app's bottom
// sheets extend; the served material library does the work.
package X8

typealias j_2 = com.google.android.material.bottomsheet.BottomSheetDialogFragment
