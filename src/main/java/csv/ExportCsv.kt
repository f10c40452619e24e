package csv

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.budget.Report
import app.money.CurrencyFormatter as CurrencyFormat
import java.io.File
import java.io.FileWriter
import java.time.YearMonth
import java.util.Locale

/**
 * Writes the month's report as CSV to the cache's exports/ and offers it through the share chooser (the form of
 * the export branch of app/assistant/CallbackTask, a compiled lambda class that stays out of the build).
 */
fun exportCsv(context: Context, report: Report, month: YearMonth) {
    // Files go under cacheDir/exports, which must match a path declared for the file
    // provider or getUriForFile throws.
    val directory = File(context.cacheDir, "exports")
    directory.mkdirs()
    // One file per month: exporting the same month again overwrites it.
    val file = File(directory, "relatorio-" + month + ".csv")
    FileWriter(file).use { fileWriter ->
        fileWriter.append("Categoria,Total,Percentual\n")
        for (category in report.byCategory) {
            val name = category.name
            val total = CurrencyFormat.format(category.total)
            // Names are quoted for CSV, but an embedded quote is written unescaped.
            // The fraction is a 0..1 share, so 0.256 prints as 25.6%.
            fileWriter.append("\"" + name + "\"," + total + "," + String.format(Locale.ROOT, "%.1f", category.fraction * 100) + "%\n")
        }
        fileWriter.append("\n")
        fileWriter.append("Receitas," + CurrencyFormat.format(report.income) + "\n")
        fileWriter.append("Despesas," + CurrencyFormat.format(report.expenses) + "\n")
        fileWriter.append("Saldo," + CurrencyFormat.format(report.net) + "\n")
    }
    // The authority is the package name plus ".fileprovider" and must match the
    // manifest provider entry.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/csv"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, "Exportar relatório"))
}
