/*
 * Provides an abstract typeface-loading base plus, in its companion, the plan-gate and dashboard
 * Compose screens and small string, byte and geometry utilities. Subclasses supply typeface
 * creation from font resource entries and font info, while the base class loads a typeface from a
 * raw resource through a temporary file and picks the font closest to a requested style. PlanGate
 * collects three view-model flows, asks the view model to refresh on every resume, and composes
 * either the plan screens or the wrapped content. The companion utilities keep no shared state, so
 * each can be called alone and in any order.
 */
package app.ui.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.more.MoreItem
import app.more.PlanCacheViewModel
import app.theme.ArxTheme
import app.ui.IconBadge
import app.ui.ScreenHeader
import app.ui.SectionCard
import com.landevan.financas.data.remote.dto.BankPlanDto
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * UI helper functions and typeface helpers for the app.
 */
abstract class AppUiHelpers {
    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Subclasses build a typeface from a parsed font-family resource entry; style follows the
     * Typeface bit flags that bestFontInfo reads (1 for bold, 2 for italic).
     */
    abstract fun typefaceFromResourceEntry(context: Context, entry: FontResourcesParserCompat.FontFamilyFilesResourceEntry, resources: Resources, style: Int): Typeface?

    abstract fun typefaceFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface?

    open fun typefaceFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the raw resource into a temporary file and builds the typeface from that path,
     * returning null when no temp file is available, when the copy reports failure, or when
     * createFromFile throws a RuntimeException.
     */
    open fun typefaceFromResourceFile(context: Context, resources: Resources, id: Int, name: String?, style: Int): Typeface? {
        val file = TypefaceCompatUtil.getTempFile(context) ?: return null
        try {
            if (!TypefaceCompatUtil.copyToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // Runs on every exit path, including the successful return and the caught exception,
            // so no temporary file is left behind by this method.
            file.delete()
        }
    }

    /** Escolhe a fonte mais próxima do peso (normal/negrito) e do itálico pedidos no estilo. */
    open fun bestFontInfo(fonts: Array<FontsContractCompat.FontInfo>, style: Int): FontsContractCompat.FontInfo? {
        // Bit 1 of style selects weight 700, otherwise 400; bit 2 requests italic. The weight gap
        // is doubled and italic mismatch adds only 1, so weight dominates: for style 3 (bold
        // italic), a 700 upright font scores 0*2+1=1 and a 600 italic font scores 100*2+0=200, so
        // the upright one wins.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: FontsContractCompat.FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            val score = abs(font.weight - targetWeight) * 2 + (if (font.isItalic == italic) 0 else 1)
            // The strict comparison keeps the earlier font on equal scores, and an empty array
            // leaves best as null, which is returned.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    companion object {
        const val CODE_ZERO_A: Int = 0

        const val CODE_ZERO_B: Int = 0

        const val CODE_ZERO_C: Int = 0

        const val CODE_ZERO_D: Int = 0

        const val CODE_ZERO_E: Int = 0

        @Composable
        fun PlanContent(
            profile: ArxUiState.Content,
            onChangePlan: () -> Unit,
            onEditPlan: () -> Unit,
            onCancelPlan: () -> Unit,
            onRetryAuthorization: () -> Unit,
            modifier: Modifier,
        ) {
            // O botão voltar fica bloqueado enquanto esta tela estiver visível.
            BackHandler(enabled = true) {}
            // Keyed on Unit, the effect runs once when this screen enters composition; a blank or
            // null plan status then triggers onChangePlan straight away, and later profile values
            // do not re-run the check.
            LaunchedEffect(Unit) {
                if (profile.plan.currentPlanStatus.isNullOrBlank()) {
                    onChangePlan()
                }
            }
            Surface(
                modifier = modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
            ) {
                // Only the exact, case-sensitive value "pending" counts; a null status becomes an
                // empty string through orEmpty and is treated as not pending.
                val isPending = profile.plan.currentPlanStatus.orEmpty() == "pending"
                Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Pending status swaps the primary action from onChangePlan to
                    // onRetryAuthorization and relabels the cancel button, while the edit button
                    // stays the same in both cases.
                    if (isPending) {
                        Button(
                            onClick = onRetryAuthorization,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text("Ver autorização")
                        }
                    } else {
                        Button(
                            onClick = onChangePlan,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text("Ativar plano")
                        }
                    }
                    TextButton(
                        onClick = onEditPlan,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Editar plano")
                    }
                    TextButton(
                        onClick = onCancelPlan,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(if (isPending) "Cancelar autorização" else "Cancelar plano")
                    }
                }
            }
        }

        @Composable
        fun ProgressIndicator(
            done: Long,
            total: Long,
            hideValues: Boolean,
        ) {
            // Remembered per hideValues so the formatter is rebuilt only when masking is toggled;
            // while masked, both numbers render as the same dots.
            val format: (Long) -> String = remember(hideValues) {
                { value -> if (hideValues) "•••" else value.toString() }
            }
            // The second number appears only when total differs from done: done=3, total=5 shows
            // "3" and "5", while done=5, total=5 shows only "5".
            val changed = total != done
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                tonalElevation = 2.dp,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = format(done),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    if (changed) {
                        Text(
                            text = format(total),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }

        @Composable
        fun DashboardScreen(
            profileName: String,
            month: YearMonth,
            today: LocalDate,
            snapshot: DashboardSnapshot,
            hideValues: Boolean,
            budget: BudgetSummary?,
            categories: CategoryBreakdown?,
            bankPlan: BankPlanDto?,
            onEditProfile: () -> Unit,
            onToggleHideValues: () -> Unit,
            onPreviousMonth: () -> Unit,
            onNextMonth: () -> Unit,
            onCurrentMonth: () -> Unit,
            onOpenAssistant: () -> Unit,
            onOpenGoals: (() -> Unit)?,
            modifier: Modifier,
            contentPadding: PaddingValues,
        ) {
            val spacing = ArxTheme.spacing
            // Horizontal padding is fixed at 20dp while the caller's insets are extended, top by
            // 12dp and bottom by spacing.xxl plus 80dp, so the last item can scroll clear of
            // anything drawn over the bottom edge.
            LazyColumn(
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 20.dp,
                    top = contentPadding.calculateTopPadding() + 12.dp,
                    end = 20.dp,
                    bottom = contentPadding.calculateBottomPadding() + spacing.xxl + 80.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // The header receives hideValues as privacy mode and the toggle callback, so
                // masking is switched from the header and the same flag is passed to the summary
                // below.
                item {
                    DashboardHeader(
                        profileName = profileName,
                        month = month,
                        isPrivacyMode = hideValues,
                        onEditProfile = onEditProfile,
                        onTogglePrivacy = onToggleHideValues,
                        onPreviousMonthTap = onPreviousMonth,
                        onNextMonthTap = onNextMonth,
                        onOpenAssistant = onOpenAssistant,
                    )
                }
                item {
                    DashboardSummary(
                        snapshot = snapshot,
                        budget = budget,
                        categories = categories,
                        bankPlan = bankPlan,
                        isPrivacyMode = hideValues,
                        onOpenGoals = onOpenGoals,
                    )
                }
            }
        }

        /**
         * Monta um `Rect` a partir da posição e do tamanho, cada um empacotado em um `Long`
         * (dois floats de 32 bits).
         */
        fun rectFromPacked(packedLeftTop: Long, packedWidthHeight: Long): Rect {
            // The high 32 bits of each Long hold the first float (left, width) and the low 32 bits
            // hold the second (top, height); toInt keeps just the low 32 bits. With left/top 10f
            // and 20f and width/height 5f and 8f, the result is Rect(10, 20, 15, 28).
            val left = Float.fromBits((packedLeftTop ushr 32).toInt())
            val top = Float.fromBits(packedLeftTop.toInt())
            val right = left + Float.fromBits((packedWidthHeight ushr 32).toInt())
            val bottom = top + Float.fromBits(packedWidthHeight.toInt())
            return Rect(left, top, right, bottom)
        }

        /**
         * Mostra o fluxo de plano por cima do conteúdo quando o estado exige; caso contrário,
         * exibe o conteúdo normal.
         */
        @Composable
        fun PlanGate(
            modifier: Modifier = Modifier,
            viewModel: PlanGateViewModel = hiltViewModel(),
            content: @Composable () -> Unit,
        ) {
            // All three flows are collected with lifecycle awareness, and any new value recomposes
            // the gate and can switch which branch is shown.
            val gateState by viewModel.gateState.collectAsStateWithLifecycle()
            val profile by viewModel.profile.collectAsStateWithLifecycle()
            val overlay by viewModel.overlay.collectAsStateWithLifecycle()
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner drops the old observer and registers a
            // fresh one; onDispose removes it so the observer does not stay attached after the
            // gate leaves composition.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Fires on every ON_RESUME, including the first one after registration, so
                        // the gate state is reloaded whenever the screen returns to the
                        // foreground.
                        viewModel.refresh(context)
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            // Com outra sobreposição ativa, o fluxo de plano não é mostrado.
            val visibleState = if (overlay == OverlayState.NONE) gateState else PlanGateState.Clear
            // Required and Pending get the same four plan callbacks, and only Pending also
            // receives the notice and postpone; the wrapped content is composed only in the Clear
            // branch.
            when (visibleState) {
                is PlanGateState.Required -> PlanContent(
                    profile,
                    { viewModel.changePlan(context) },
                    { viewModel.editPlan(context) },
                    { viewModel.cancelPlan(context) },
                    { viewModel.retryAuthorization(context) },
                    modifier,
                )
                is PlanGateState.Pending -> PendingPlanContent(
                    visibleState.notice,
                    profile,
                    { viewModel.changePlan(context) },
                    { viewModel.editPlan(context) },
                    { viewModel.cancelPlan(context) },
                    { viewModel.retryAuthorization(context) },
                    viewModel::postpone,
                    modifier,
                )
                // Clear is reached either from the view model or because another overlay is
                // active, so the content is shown in both cases.
                PlanGateState.Clear -> content()
            }
        }

        /**
         * Espera o primeiro evento com o botão secundário pressionado em que todas as mudanças
         * são toques novos e não consumidos, e devolve a primeira delas.
         */
        suspend fun AwaitPointerEventScope.awaitAllLoaded(): PointerInputChange {
            // Events that fail the test are skipped and the loop waits for the next one; this
            // function consumes nothing itself.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                val changes = event.changes
                // Every change must be a fresh press (down now, up before) that no other handler
                // has consumed, and the secondary button must be held, so a drag or an already
                // handled touch never matches.
                if (event.buttons.isSecondaryPressed &&
                    changes.all { !it.isConsumed && !it.previousPressed && it.pressed }
                ) {
                    return changes[0]
                }
            }
        }

        fun containsLetters(value: String): Boolean {
            // Any character with code 128 or above counts, even non-letter symbols, besides ASCII
            // letters: "12,5" gives false, "R$" gives true through R, "€" gives true through its
            // code; an empty string gives false.
            return value.any { it.code >= 128 || Character.isLetter(it) }
        }

        fun totalDp(densityRes: List<Int>, resources: Resources): Float {
            var total = 0f
            for (id in densityRes) {
                // getDimension returns pixels as a float, and dividing by density converts back to
                // dp without rounding: a 16dp dimension on density 2.0 reads as 32px and adds 16.
                // An empty list returns 0.
                total += resources.getDimension(id) / resources.displayMetrics.density
            }
            return total
        }

        fun hexToBytes(hex: String): ByteArray {
            // An odd length throws IllegalArgumentException before anything is read, and an empty
            // string yields an empty array.
            require(hex.length % 2 == 0) { "Expected a string of even length" }
            val out = ByteArray(hex.length / 2)
            for (i in out.indices) {
                // Character.digit accepts both letter cases, so "0aFF" decodes to [10, -1]: 0xFF
                // is 255, which toByte wraps to -1.
                val hi = Character.digit(hex[i * 2], 16)
                val lo = Character.digit(hex[i * 2 + 1], 16)
                require(!(hi == -1 || lo == -1)) { "input is not hexadecimal" }
                out[i] = (hi * 16 + lo).toByte()
            }
            return out
        }

        fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xFF turns a negative byte into 0..255 before it is split into
                // nibbles: -1 becomes 255, written as "ff". Output is always lowercase, and
                // hexToBytes reads it back.
                val v = b.toInt() and 0xFF
                sb.append("0123456789abcdef"[v / 16])
                sb.append("0123456789abcdef"[v % 16])
            }
            return sb.toString()
        }

        fun equalsNullSafe(a: Any?, b: Any?): Boolean {
            // Identity is checked first, so two nulls give true; if only one is null the result is
            // false, and equals is called only when a is non-null.
            return a === b || a != null && a == b
        }

        fun checkedNonNullList(propertyName: String, list: List<*>): List<*> {
            // One ListWrapper layer is unwrapped to its inner value before checking.
            val unwrapped: Any = if (list is ListWrapper) {
                list.inner
            } else {
                list
            }
            // The identity test matches only the shared emptyList() instance; any other empty
            // list, and any list that is not already a NonNullList, is wrapped and scanned for
            // null, which throws IllegalArgumentException naming the property.
            if (unwrapped !== emptyList<Any>() && unwrapped !is NonNullList) {
                val typed = NonNullList(unwrapped as List<*>)
                if (typed.contains(null)) {
                    throw IllegalArgumentException("$propertyName.contains(null)")
                }
                return typed
            }
            // Reached for the shared empty list or an existing NonNullList, returned as is without
            // a new null scan.
            return unwrapped as List<*>
        }

        /** Detecta se o tema escuro do sistema está ativo em tempo de composição. */
        @Composable
        fun isDarkTheme(): Boolean =
            (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        /** Memoiza (de forma salvável) o `CustomState` e o liga ao registro de estado salvável atual. */
        @Composable
        fun rememberCustomState(): SaveableStateHolder = rememberSaveableStateHolder()

        /** Antepõe uma barra invertida a cada `,`, `[`, `]`, `{`, `}` e `\`. */
        fun escapeSpecialChars(value: String): String {
            val sb = StringBuilder(value.length)
            for (c in value) {
                // The backslash itself is escaped too, so an escaped character and a literal
                // backslash stay distinct: a,b\ becomes a\,b\\. An empty string gives an empty
                // result.
                if (c in listOf(',', '[', ']', '{', '}', '\\')) {
                    sb.append('\\')
                }
                sb.append(c)
            }
            return sb.toString()
        }
    }
}
