// Stands in for the rate screen's callbacks that the merged app.ui.adapter.TaggedDelegate (kind 9)
// implements: submitting the rating bar's value and showing the picker panel.
package rating

interface RatingCallbacks {
    fun submitRating()

    fun showPicker()
}
