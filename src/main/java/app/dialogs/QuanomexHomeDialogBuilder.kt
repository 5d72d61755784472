package app.dialogs

/**
 * Text of the home's promotional-drink sheet, prepared before the sheet is shown.
 */
class QuanomexHomeDialogBuilder {
    var message: String? = null
}
