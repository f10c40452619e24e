/*
 * Runs one of several unrelated callbacks held in a single function class. The constructor stores
 * three untyped values and kind, and invoke casts them to the types the selected branch needs. The
 * branches cover sending an assistant message, confirming a picked date, closing or opening
 * dialogs, paying a debt installment, updating WorkManager progress, a call on an OkHttp
 * CertificatePinner, and exporting a monthly report as a shared CSV. Nothing is checked at
 * construction, so a caller that puts a value in the wrong slot for its kind only fails when
 * invoke runs.
 */
package app.assistant

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.budget.Report
import app.debt.DebtDetailViewModel
import app.debt.PayInstallmentAction
import app.finance2.Account
import app.finance2.DebtInstallment
import app.money.CurrencyFormatter as CurrencyFormat
import java.io.File
import java.io.FileWriter
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/** Callbacks that share one class; [kind] selects which one runs on [invoke]. */
class CallbackTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * This constructor swaps the middle two arguments. CallbackTask(a, b, s, k) stores first = a,
     * second = s and third = b. Kotlin picks it only when the third argument is statically a
     * MutableState.
     */
    constructor(first: Any?, third: Any?, second: MutableState<*>, kind: Int) : this(first, second, third, kind)

    /**
     * Kinds 0 to 7 each have their own branch. Any other value, negative values included, runs the
     * CSV export.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val viewModel = first as AssistantViewModel
                val text = second as MutableState<String>
                val imageUri = third as MutableState<Uri?>
                // Nothing is sent or cleared when the text is blank and no image is attached, for
                // example text "  " with a null Uri. Otherwise sendMessage receives both values
                // before they are reset to an empty string and null.
                if (!text.value.isBlank() || imageUri.value != null) {
                    viewModel.sendMessage(text.value, imageUri = imageUri.value)
                    text.value = ""
                    imageUri.value = null
                }
                Unit
            }
            1 -> {
                val datePickerState = first as DatePickerState
                val onDateSelected = third as (LocalDate) -> Any?
                val showDialog = second as MutableState<Boolean>
                val millis = datePickerState.selectedDateMillis
                if (millis != null) {
                    // Material3's date picker reports the selected day as UTC midnight, so
                    // converting in UTC keeps the same calendar day. The dialog is closed even
                    // when no date is selected.
                    val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                    onDateSelected(date)
                }
                showDialog.value = false
                Unit
            }
            2 -> {
                val callback = first as (Any?) -> Any?
                val visible = second as MutableState<Boolean>
                // third is handed to the callback before the visibility flag is cleared.
                callback(third)
                visible.value = false
                Unit
            }
            3 -> {
                val debtDetailViewModel = first as DebtDetailViewModel
                val installment = third as DebtInstallment
                val accountState = second as MutableState<Account?>
                val installmentId = installment.id
                // accountId is null when no account is chosen and is passed on as null. launch
                // returns at once, so invoke finishes before the payment work runs.
                val accountId = accountState.value?.id
                debtDetailViewModel.viewModelScope.launch(
                    block = PayInstallmentAction(accountId, debtDetailViewModel, installmentId, null)
                )
                Unit
            }
            4 -> {
                val callback = first as (String) -> Any?
                val input = second as MutableState<String>
                val visible = third as MutableState<Boolean>
                // The callback receives the input's current value, and then the dialog is hidden.
                callback(input.value)
                visible.value = false
                Unit
            }
            5 -> {
                val selection = first as String
                val selected = second as MutableState<String>
                val visible = third as MutableState<Boolean>
                selected.value = selection
                // Unlike branches 1, 2 and 4, this branch sets its flag to true, after storing the
                // selection.
                visible.value = true
                Unit
            }
            6 -> {
                val updater = first as WorkProgressUpdater
                val uuid = second as UUID
                val data = third as Data
                val id = uuid.toString()
                val tag = WorkProgressUpdater.TAG
                Logger.get().debug(tag, "Updating progress for " + uuid + " (" + data + ")")
                val database = updater.mWorkDatabase
                // The lookup and the write share one transaction. A missing WorkSpec throws
                // IllegalStateException, and only a RUNNING spec gets a WorkProgress row. A spec
                // that is not running is logged, and the transaction is still marked successful.
                // Any Throwable is logged and rethrown, and endTransaction runs in every case.
                database.beginTransaction()
                try {
                    val workSpec = database.workSpecDao().getWorkSpec(id)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(id, data)
                        database.workProgressDao().insert(progress)
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.")
                    }
                    database.setTransactionSuccessful()
                } catch (th: Throwable) {
                    Logger.get().error(tag, "Error updating Worker progress", th)
                    throw th
                } finally {
                    database.endTransaction()
                }
                // This branch returns null, whereas branches 0 to 5 and the export return Unit.
                null
            }
            7 -> {
                val certificatePinner = first as CertificatePinner
                val handshake = second as Handshake
                val address = third as Address
                // !! throws NullPointerException when certificatePinner.b is null. The result of
                // the final call is what invoke returns for this kind.
                val certificateChainCleaner = certificatePinner.b!!
                val certificates = handshake.a()
                certificateChainCleaner.a(address.h.d, certificates)
            }
            else -> {
                val context = first as Context
                val report = second as Report
                val month = (third as State<YearMonth>).value
                val directory = File(context.cacheDir, "exports")
                directory.mkdirs()
                // The file name carries the yyyy-MM text of YearMonth. FileWriter opened without
                // append overwrites an earlier export for the same month.
                val file = File(directory, "relatorio-" + month + ".csv")
                FileWriter(file).use { fileWriter ->
                    fileWriter.append("Categoria,Total,Percentual\n")
                    for (category in report.byCategory) {
                        val name = category.name
                        val total = CurrencyFormat.format(category.total)
                        // The share is fraction times 100 with one decimal place under
                        // Locale.ROOT. For example, 0.256 is written as 25.6%, with a dot as the
                        // decimal mark rather than a comma.
                        fileWriter.append("\"" + name + "\"," + total + "," + String.format(Locale.ROOT, "%.1f", category.fraction * 100) + "%\n")
                    }
                    fileWriter.append("\n")
                    fileWriter.append("Receitas," + CurrencyFormat.format(report.income) + "\n")
                    fileWriter.append("Despesas," + CurrencyFormat.format(report.expenses) + "\n")
                    fileWriter.append("Saldo," + CurrencyFormat.format(report.net) + "\n")
                }
                // use closes the writer before the file is shared. The FileProvider authority is
                // the package name followed by .fileprovider.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/csv"
                intent.putExtra("android.intent.extra.STREAM", uri)
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the app picked in the
                // chooser read the content Uri.
                intent.addFlags(1)
                context.startActivity(Intent.createChooser(intent, "Exportar relatório"))
                Unit
            }
        }
    }
}
