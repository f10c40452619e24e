/*
 * A currency input that stores cents. Each edit strips the shown text down to its digits and reads
 * them as cents, so new digits shift in from the right.
 */
package app.inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import app.money.CurrencyFormatter

/**
 * An amount field in cents: it shows the value as R$ and reads the digits typed, so typing 1, 2, 3
 * gives R$ 1,23; an empty field is zero.
 */
@Composable
fun MoneyField(value: Long, onValueChange: (Long) -> Unit, modifier: Modifier = Modifier, label: String) {
    // Zero is shown as an empty field rather than as a formatted amount.
    val text = if (value == 0L) "" else CurrencyFormatter.formatCurrency(value)
    // The cursor always sits at the end. Deleting the last character of R$ 1,23 leaves the digits
    // 12, which is 12 cents. At most 15 digits are kept, well inside Long's range, and an edit
    // with no digits gives 0.
    OutlinedTextField(
        TextFieldValue(text, TextRange(text.length)),
        { typed -> onValueChange(typed.text.filter { it.isDigit() }.take(15).toLongOrNull() ?: 0L) },
        modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
