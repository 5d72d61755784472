/*
 * Holds the state of the order-rating screen, built once from the OrderForRateData passed in. The
 * init block fills the state flows in a fixed order: picker name, rate options sorted by priority,
 * the initial star selection, tip options, pre-selected tip and currency. selectRateOption maps a
 * star count to a rate option and pushes its title and tag names to the fragment.
 * selectedRateOption and selectedTip are public mutable flows that other code writes directly. The
 * three MutableLiveEvent streams carry one-off navigation, error and toast events.
 */
package order.rate

import androidx.lifecycle.ViewModel
import eu.garlatra.customer.domain.models.OrderForRateData
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.Tip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.observer.MutableLiveEvent
import usecases.RateShopperUseCase

class RateOrderViewModel(
    private val rateShopperUseCase: RateShopperUseCase,
    val orderForRateData: OrderForRateData
) : ViewModel() {

    private val pickerNameState = MutableStateFlow("")
    val pickerName = pickerNameState.asStateFlow()
    private val currencyState = MutableStateFlow("")
    val currency = currencyState.asStateFlow()
    private val rateSelection = MutableStateFlow<Pair<Int, String?>?>(null)
    val rateSelectionFlow = rateSelection.asStateFlow()

    /**
     * Starts as an empty list, not null, so the fragment shows no tags until a rate option is
     * selected.
     */
    private val selectedTags = MutableStateFlow<ArrayList<String>?>(arrayListOf())
    val selectedTagsFlow = selectedTags.asStateFlow()
    private val rateOptions = MutableStateFlow<List<RateOption>>(emptyList())
    private val tipOptionsState = MutableStateFlow<List<Tip>>(emptyList())
    val tipOptions = tipOptionsState.asStateFlow()
    private val preSelectedTipState = MutableStateFlow(Pair(0, false))
    val preSelectedTipFlow = preSelectedTipState.asStateFlow()
    /**
     * Both defaults are blank instances rather than null, and a blank Tip also stands for a
     * cleared tip choice.
     */
    val selectedRateOption = MutableStateFlow<RateOption?>(RateOption())
    val selectedTip = MutableStateFlow<Tip?>(Tip())

    /** The rating requests (RateClickListener). */
    val repository: RateShopperUseCase get() = rateShopperUseCase

    val navigationEvent = MutableLiveEvent<Any>()
    val errorEvent = MutableLiveEvent<Any>()
    val toastEvent = MutableLiveEvent<Any>()

    init {
        pickerNameState.value = orderForRateData.orderForRateResponse.orderForRate?.pickerName ?: ""
        // Must be set before selectRateOption on the next line, which indexes into this sorted
        // list.
        rateOptions.value =
            orderForRateData.orderForRateResponse.rateOptions?.sortedByDescending { it.priority }
                ?: emptyList()
        selectRateOption(orderForRateData.rate)
        tipOptionsState.value = orderForRateData.orderForRateResponse.tipOptions ?: emptyList()
        val selectedTipPair: Pair<Int?, Int?> = Pair(
            orderForRateData.orderForRateResponse.orderForRate?.customTip,
            orderForRateData.orderForRateResponse.orderForRate?.tipPercent
        )
        // A custom tip takes priority over a percentage. For example, customTip 3 with tipPercent
        // 10 gives (3, true), tipPercent 10 alone gives (10, false), and neither gives (0, false).
        val preSelectedTip: Pair<Int, Boolean> = if (selectedTipPair.first != null) {
            Pair(selectedTipPair.first ?: 0, true)
        } else if (selectedTipPair.second != null) {
            Pair(selectedTipPair.second ?: 0, false)
        } else {
            Pair(0, false)
        }
        preSelectedTipState.value = preSelectedTip
        currencyState.value = orderForRateData.orderForRateResponse.orderForRate?.currency ?: ""
    }

    /**
     * The stars count into the priority-sorted list, so rate 1 takes index 0, the option with the
     * highest priority. A rate of 0 or below, or one larger than the number of options, changes
     * nothing.
     */
    fun selectRateOption(rate: Int) {
        rateOptions.value.takeIf { rate > 0 && ((it.size) >= rate) }?.get(rate - 1)
            ?.let { rateOption ->
                selectedRateOption.value = rateOption
                rateSelection.value = Pair(rate, rateOption.title ?: "")
                selectedTags.value = ArrayList(rateOption.tags.mapNotNull { tag -> tag.name })
            }
    }

    override fun onCleared() {
        // Cancels any running request job when the view model is cleared.
        rateShopperUseCase.job?.cancel()
        super.onCleared()
    }
}
