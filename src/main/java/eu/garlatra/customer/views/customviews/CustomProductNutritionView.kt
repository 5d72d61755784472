/*
 * Inflates a nutrition-table layout into this linear layout, checks that six required child views
 * exist, and wraps them in the SpecialRequestBinding held in binding. A missing child stops
 * construction with a NullPointerException naming its resource, so binding is fully set once the
 * constructor returns. The companion helpers read nutrition JSON: one gathers the keys of nested
 * objects across two objects, and the other two turn fields into display strings, falling back to
 * an empty string when a field is absent.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SpecialRequestBinding
import com.quanomex.valueclubcard.R
import org.json.JSONException
import org.json.JSONObject
import views.ViewFinder
import java.util.Locale

class CustomProductNutritionView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

  /**
   * Assigned once in init, and only after every looked-up child was found non-null.
   */
  val binding: SpecialRequestBinding

  init {
    val rootView =
      LayoutInflater.from(context).inflate(R.layout.custom_product_nutrition_view, this, false)
    addView(rootView)

    val container: LinearLayout? =
      ViewFinder.findChildViewById(rootView, R.id.container_custom_product_nutrition_view_rows) as LinearLayout?
    val column2Row3: TextView? =
      ViewFinder.findChildViewById(rootView, R.id.label_custom_product_nutrition_row_3_2) as TextView?
    val column2Row4: TextView? =
      ViewFinder.findChildViewById(rootView, R.id.label_custom_product_nutrition_row_4_2) as TextView?
    val column4Row4: TextView? =
      ViewFinder.findChildViewById(rootView, R.id.label_custom_product_nutrition_row_4_4) as TextView?
    val title3: LinearLayout? =
      ViewFinder.findChildViewById(rootView, R.id.title_custom_product_nutrition_view_3) as LinearLayout?
    val title4: LinearLayout? =
      ViewFinder.findChildViewById(rootView, R.id.title_custom_product_nutrition_view_4) as LinearLayout?

    if (
      container == null ||
      column2Row3 == null ||
      column2Row4 == null ||
      column4Row4 == null ||
      title3 == null ||
      title4 == null
    ) {
      // The when checks in the same order as the condition above, so only the first missing view
      // is reported even if several are absent.
      val missingViewId =
        when {
          container == null -> R.id.container_custom_product_nutrition_view_rows
          column2Row3 == null -> R.id.label_custom_product_nutrition_row_3_2
          column2Row4 == null -> R.id.label_custom_product_nutrition_row_4_2
          column4Row4 == null -> R.id.label_custom_product_nutrition_row_4_4
          title3 == null -> R.id.title_custom_product_nutrition_view_3
          else -> R.id.title_custom_product_nutrition_view_4
        }
      throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingViewId)}")
    }

    binding = SpecialRequestBinding(
      rootView as android.widget.LinearLayout,
      container,
      column2Row3,
      column2Row4,
      column4Row4,
      title3,
      title4,
      1
    )
  }

  companion object {
    @JvmStatic
    @Throws(JSONException::class)
    fun getObjectKeys(jsonObject: JSONObject, jsonObject2: JSONObject?): ArrayList<String> {
      // Only keys whose values are nested JSONObjects are kept, and numbers or strings are
      // skipped. Example: {a:{}, b:1} and {a:{}, c:{}} give [a, c], with the first object's keys
      // first and a listed once.
      val iterator: Iterator<*> = jsonObject.keys()
      val list = ArrayList<String>()

      while (iterator.hasNext()) {
        val key = iterator.next() as String
        if (jsonObject.get(key) is JSONObject) {
          list.add(key)
        }
      }
      if (jsonObject2 != null) {
        val iterator: Iterator<String> = jsonObject2.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          // contains is a linear scan, which keeps keys unique without reordering them.
          if (jsonObject2.get(key) is JSONObject && !list.contains(key)) {
            list.add(key)
          }
        }
      }
      return list
    }

    @JvmStatic
    fun getPercentDailyValue(jsonObject: JSONObject): String {
      var str: String = ""
      try {
        // getString throws when the key is missing, so the catch returns the still-empty str. A
        // JSON null comes back as the text "null".
        str = jsonObject.getString("percentDailyValue")
      } catch (e: Exception) {
        e.printStackTrace()
        return str
      }
      try {
        if (str.lowercase(Locale.ROOT) != "null") {
          // For example, 12 becomes "12%".
          return "$str%"
        }
        // A "null" value keeps only the percent sign
        return "%"
      } catch (e2: Exception) {
        e2.printStackTrace()
        return str
      }
    }

    @JvmStatic
    fun getSizeWithUnit(jsonObject: JSONObject): String {
      var s = ""
      try {
        // getString coerces numbers to text, so size 100 and unit "g" give "100g". If either key
        // is missing, the catch returns an empty string.
        return jsonObject.getString("size") + jsonObject.getString("unit")
      } catch (e: Exception) {
        e.printStackTrace()
        return s
      }
    }
  }
}
