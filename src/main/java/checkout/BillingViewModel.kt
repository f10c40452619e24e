/*
 * Fetches a checkout for a plan from BankApi and exposes result, loading, error and success as
 * read-only StateFlows. startCheckout drives the first three, and onCheckoutOpened drives only the
 * last.
 */
package checkout

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.BankApi
import com.landevan.financas.data.remote.dto.BillingCheckoutRequestDto
import com.landevan.financas.data.remote.dto.BillingCheckoutResponseDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingViewModel(
    private val api: BankApi
) : ViewModel() {

    private val _checkoutResult =
        MutableStateFlow<BillingCheckoutResponseDto?>(null)
    val checkoutResult = _checkoutResult.asStateFlow()

    private val _loading =
        MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _error =
        MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    private val _success =
        MutableStateFlow(false)
    val success = _success.asStateFlow()

    private var lastPlanId: String? = null

    /**
     * The same plan is ignored while it is loading or once it has a result. After a failure the
     * result stays null, so that plan can be retried. A different plan starts a new request while
     * the old result stays visible.
     */
    fun startCheckout(planId: String) {

        // evita duplicar chamada
        if (
            lastPlanId == planId &&
            (_checkoutResult.value != null ||
                    _loading.value)
        ) return

        lastPlanId = planId

        viewModelScope.launch {

            _loading.value = true
            _error.value = null

            try {
                val result = api.createCheckout(
                    BillingCheckoutRequestDto(planId)
                )

                _checkoutResult.value = result

            } catch (e: Exception) {
                Log.e("BillingScreen", "Erro ao criar checkout", e)
                // Falls back to a fixed message when the exception has none. Loading is cleared in
                // finally whether the request succeeds or fails.
                _error.value = e.message ?: "Erro ao criar cobrança"
            } finally {
                _loading.value = false
            }
        }
    }

    /** The checkout page reached its success redirect. */
    fun onCheckoutOpened() {
        // Nothing in this class resets it, so it stays true for the ViewModel's life.
        _success.value = true
    }
}
