package app.address

import android.app.DatePickerDialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import app.callbacks5.UserStorage
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Product
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The checks a product line passes before its quantity changes: the buyer's age for age-limited
 * products, and the product's quantity limit.
 */
object AddressEntityMapper {

    /**
     * True when the product has no age limit or the stored date of birth is old enough. Without a
     * stored date of birth a date picker opens; the chosen date reaches onDateOfBirth as a
     * TextView whose tag is the Calendar, and false is returned until it is verified.
     */
    @JvmStatic
    fun checkAgeLimit(context: Context, ageLimit: Int?, onDateOfBirth: ((Any?) -> Any?)?): Boolean {
        if (ageLimit == null || ageLimit <= 0) return true
        val birth = UserStorage.getUser()?.dateOfBirth?.let { parseDate(it) }
        if (birth != null) {
            val oldEnough = Calendar.getInstance().apply { add(Calendar.YEAR, -ageLimit) }
            if (!birth.after(oldEnough)) return true
            Toast.makeText(context, context.getString(R.string.label_age_limit_x, ageLimit), Toast.LENGTH_LONG).show()
            return false
        }
        val now = Calendar.getInstance()
        DatePickerDialog(context, { _, year, month, day ->
            val chosen = Calendar.getInstance().apply { set(year, month, day) }
            onDateOfBirth?.invoke(TextView(context).apply { tag = chosen })
        }, now[Calendar.YEAR] - ageLimit, now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).show()
        return false
    }

    /** True when quantity stays within the product's quantity limit (none set means no limit). */
    @JvmStatic
    fun checkQuantity(context: Context, product: Product, quantity: Int): Boolean {
        val limit = product.quantityLimit
        if (limit == null || limit <= 0 || quantity <= limit) return true
        Toast.makeText(context, context.getString(R.string.label_quantity_limit_x, limit), Toast.LENGTH_LONG).show()
        return false
    }

    @JvmStatic
    fun checkQuantityLimit(context: Context, product: Product, quantity: Int): Boolean = checkQuantity(context, product, quantity)

    private fun parseDate(text: String): Calendar? {
        for (pattern in arrayOf("yyyy-MM-dd", "dd/MM/yyyy", "dd/MM/yy")) {
            try {
                val date = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text.take(10)) ?: continue
                return Calendar.getInstance().apply { time = date }
            } catch (e: Exception) {
            }
        }
        return null
    }
}
