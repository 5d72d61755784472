// Stands in for the obfuscated material BottomSheetDialog (X8.i_2) that the app's bottom sheets
// create in onCreateDialog; the served material library does the work.
package X8

typealias i_2 = com.google.android.material.bottomsheet.BottomSheetDialog
