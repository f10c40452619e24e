/*
 * Gathers unrelated helpers for a dashboard screen. The Compose pieces render a greeting card, a
 * profile dashboard backed by DashboardViewModel, and a dialog for editing the name; the dashboard
 * owns the dialog's visibility and text as local state. The non-UI helpers build a
 * NavHostController, replace entries in a QueueStore under a lock, convert kotlin.time units
 * through java.util.concurrent.TimeUnit, create an async Handler on any API level, build a
 * NetworkRequest, do float math, and map Firebase multi-factor records to MultiFactorInfo objects.
 * The helpers share no state and need no call order.
 */
package app.ui2

import android.Manifest
import android.content.Context
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import androidx.work.Logger
import androidx.work.impl.utils.NetworkRequestCompat
import app.dashboard.DashboardViewModel
import app.money.Amount
import app.navigation.NavigationEvents
import app.navigation.TopLevelDestination
import app.confirmemail.ui.OnboardingViewModel
import app.state.ArgsScope
import app.state.StateBase
import app.queue.model.QueueModel
import app.queue.store.QueueStore
import app.root.RootViewModel
import app.theme.ArxTheme
import app.theme.LocalSpacing
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzagz
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import java.lang.Float.floatToRawIntBits
import java.lang.Float.intBitsToFloat
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

const val DEFAULT_ZERO_A = 0
const val DEFAULT_ZERO_B = 0
const val DEFAULT_ZERO_C = 0
const val DEFAULT_ZERO_D = 0

@Composable
fun GreetingButton(
    userName: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    // A blank or whitespace-only name falls back to the literal "você", so the card never shows an
    // empty greeting.
    val displayName = if (userName.isBlank()) "você" else userName
    Surface(
        modifier = Modifier.width(248.dp),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        shadowElevation = 4.dp
    ) {
        GreetingCardContent(displayName, onSecondaryClick, onPrimaryClick)
    }
}

fun borderStroke(color: Color, width: Dp): BorderStroke {
    return BorderStroke(width, SolidColor(color))
}

// Packs the same float into both halves of a Long.
fun packFloatPair(fFloat: Float): Long {
    return (floatToRawIntBits(fFloat).toLong() shl 32) or (floatToRawIntBits(fFloat).toLong() and 4294967295L)
}

@Composable
fun ProfileSection(
    profileName: String,
    userPlan: String,
    onSaveProfileName: (String) -> Unit,
    onOpenDebts: () -> Unit,
    onOpenGoals: () -> Unit,
    onOpenAssistant: () -> Unit,
    onAddDebt: () -> Unit,
    onAddGoal: () -> Unit,
    onOpenRoute: (String) -> Unit,
    onProfileClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    viewModel: DashboardViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val monthlySummary by viewModel.monthlySummary.collectAsStateWithLifecycle()
    val hideAppValues by viewModel.hideAppValues.collectAsStateWithLifecycle()
    val bankPlan by viewModel.bankPlan.collectAsStateWithLifecycle()
    viewModel.syncState.collectAsStateWithLifecycle()
    var showEditName by remember { mutableStateOf(false) }
    // The remember key is profileName, so editedName resets whenever the caller passes a new
    // profile name.
    var editedName by remember(profileName) { mutableStateOf(profileName) }
    rememberSaveable(userPlan) { mutableStateOf(userPlan) }

    // The spinner shows only while loading with no summary yet. A refresh that already has a
    // summary keeps the old content on screen instead.
    if (uiState.isLoading && uiState.summary == null) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
        return
    }
    // If loading has finished but summary is still null, the function returns and draws nothing.
    // The edit dialog below is skipped too.
    val summary = uiState.summary ?: return

    val announcement by viewModel.announcement.collectAsStateWithLifecycle()
    val balanceInfo by viewModel.balanceInfo.collectAsStateWithLifecycle()
    Column(modifier = modifier) {
        val currentAnnouncement = announcement
        if (currentAnnouncement != null) {
            AnnouncementBanner(
                currentAnnouncement,
                onDismiss = { viewModel.dismissAnnouncement(currentAnnouncement) },
                modifier = Modifier.padding(
                    horizontal = LocalSpacing.current.screenPadding,
                    vertical = LocalSpacing.current.small
                )
            )
        }
        DashboardContent(
            profileName = profileName,
            month = uiState.month,
            date = uiState.date,
            summary = summary,
            hideAppValues = hideAppValues,
            monthlySummary = monthlySummary,
            balance = balanceInfo?.let { Amount(it.balance) },
            bankPlan = bankPlan,
            onEditName = {
                editedName = profileName
                showEditName = true
            },
            onToggleHideValues = viewModel::toggleHideAppValues,
            onPreviousMonth = viewModel::onPreviousMonth,
            onNextMonth = viewModel::onNextMonth,
            onRefresh = { viewModel.refresh(uiState.month) },
            onOpenAssistant = onOpenAssistant,
            onProfileClick = onProfileClick,
            modifier = Modifier.weight(1f),
            contentPadding = contentPadding
        )
    }
    if (showEditName) {
        EditNameDialog(
            name = editedName,
            onNameChange = { editedName = it },
            onDismiss = { showEditName = false },
            onConfirm = {
                onSaveProfileName(editedName)
                showEditName = false
            }
        )
    }
}

@Composable
fun EditNameDialog(
    name: String,
    onNameChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Holds no state of its own. The caller owns the text through name and onNameChange and
    // decides what confirm and dismiss do.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { EditNameConfirmButton(onConfirm, name) },
        dismissButton = { EditNameDismissButton(onDismiss) },
        title = { EditNameTitle() },
        text = { EditNameField(name, onNameChange) }
    )
}

fun createNavController(context: Context): NavHostController {
    // Registers three navigators: a graph navigator built on the same provider, plain composable
    // destinations, and dialog destinations. A NavHost can't show a destination whose navigator
    // type is missing.
    return NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }
}

fun replaceItem(store: QueueStore, model: QueueModel) {
    // Locking store.entries makes the lookup, remove and add one step for any other code that
    // locks the same list object. The replacement cannot interleave with them.
    synchronized(store.entries) {
        // Only the first entry with a matching id is removed. The new model is then added with
        // "NORMAL" and 0, whether or not a match was found.
        val existing = store.entries.firstOrNull { it.id == model.id }
        if (existing != null) {
            store.remove(existing, "NORMAL")
        }
        store.add(model, "NORMAL", 0)
    }
}

fun cancelChannel(channel: ReceiveChannel<*>, cause: Throwable?) {
    // A CancellationException cause is passed through as is. Any other cause, or null, is wrapped
    // in a new CancellationException so the original failure stays in its cause chain.
    channel.cancel(cause as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", cause))
}

fun convertDurationDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // TimeUnit.convert truncates, so this is 0 when the source unit is finer than the target. For
    // example, 1 millisecond in seconds is 0.
    val sourceInTarget = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
    // For a coarser source, the value is multiplied: 2 seconds to milliseconds gives 2 × 1000 =
    // 2000. For a finer source, it divides by how many source units fit in one target unit: 1500
    // ms to seconds gives 1500 / 1000 = 1.5.
    return if (sourceInTarget > 0L) value * sourceInTarget else value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
}

fun convertDurationLong(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // TimeUnit.convert truncates toward zero and clamps overflow to Long.MAX_VALUE or
    // Long.MIN_VALUE. For example, 1999 ms becomes 1 second.
    return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
}

fun convertDurationUnits(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
}

fun createHandlerCompat(looper: Looper): Handler {
    // From API 28, Handler.createAsync builds an asynchronous handler directly. Older levels reach
    // the constructor that takes an async flag through reflection.
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler.createAsync(looper)
    }
    return try {
        val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
        // The true argument is the async flag, and the null Callback means messages go to
        // handleMessage.
        ctor.newInstance(looper, null, true)
    } catch (e: IllegalAccessException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        // If the constructor can't be reached, the fallback is an ordinary synchronous Handler on
        // the same looper, so callers always get a working Handler.
        Handler(looper)
    } catch (e: InstantiationException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(looper)
    } catch (e: NoSuchMethodException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(looper)
    } catch (e: InvocationTargetException) {
        // An exception thrown inside the constructor is unwrapped. Runtime exceptions and errors
        // are rethrown unchanged, and checked ones are wrapped in RuntimeException.
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        }
        if (cause is Error) {
            throw cause
        }
        throw RuntimeException(cause)
    }
}

fun buildNetworkRequest(networkCapabilities: IntArray, netTransports: IntArray): NetworkRequestCompat {
    val builder = NetworkRequest.Builder()
    for (capability in networkCapabilities) {
        try {
            builder.addCapability(capability)
        } catch (e: IllegalArgumentException) {
            Logger.get().warning(NetworkRequestCompat.TAG, "Ignoring adding capability '$capability'", e)
        }
    }
    for (transport in netTransports) {
        // Transports have no such guard, so an invalid transport type throws out of this function.
        builder.addTransportType(transport)
    }
    return NetworkRequestCompat(builder.build())
}

fun cubeRoot(d: Float): Float {
    val bits = floatToRawIntBits(d).toLong()
    // Bit-level initial estimate, refined by two Newton iterations below.
    var n = ((bits and 0x1FFFFFFFFL) / 3L + 709952852L).toInt()
    var sample = intBitsToFloat(n)

    // Each step is a Newton update for x³ = d, giving x − (x − d/x²)/3. For d = 8 with x = 2, the
    // step gives 2 − (2 − 2)/3 = 2, which is already exact.
    sample = sample - 0.33333334f * (sample - d / (sample * sample))
    sample = sample - 0.33333334f * (sample - d / (sample * sample))

    return sample
}

fun imageMimeType(request: ImageSource): String? {
    if (request is ImageOnlySource) {
        return "image/*"
    }
    if (request is AnyMediaSource) {
        return null
    }
    throw NoWhenBranchMatchedException()
}

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // A fraction of 0 gives start and 1 gives stop. The fraction is not clamped: start 0, stop 8
    // and fraction 0.25 give 2, and fraction 1.5 gives 12.
    return fraction * stop + (1 - fraction) * start
}

fun lerpInt(f: Float, left: Int, right: Int): Int {
    // Only the offset is rounded, half up. With f = 0.5, left 0 and right 3, round(1.5) = 2, so
    // the result is 2.
    return left + Math.round((right - left).toDouble() * f).toInt()
}

fun interleaveStrings(item1: String, item2: String): String {
    // item1 must be the same length as item2 or exactly one character longer. Any other difference
    // throws.
    val deltaLen = item1.length - item2.length
    if (deltaLen < 0 || deltaLen > 1) {
        throw IllegalArgumentException("Invalid input received")
    }

    val b = StringBuilder(item1.length + item2.length)
    // Characters alternate starting with item1. For "ace" and "bd", the result is "abcde". A
    // longer item1 contributes the last character, and two empty strings give "".
    for (i in item1.indices) {
        b.append(item1[i])
        if (i < item2.length) {
            b.append(item2[i])
        }
    }
    return b.toString()
}

fun markAsNormal(state: StateBase, message: String) {
    (state as ArgsScope).setPriority(message, "NORMAL")
}

fun mapMfaInfos(infos: List<zzagz?>?): ArrayList<MultiFactorInfo> {
    val accounts = ArrayList<MultiFactorInfo>()
    // A null or empty list gives an empty result, never null. Null entries and entries that match
    // neither kind are dropped, and the rest keep their order.
    if (infos != null && !infos.isEmpty()) {
        for (info in infos) {
            val account = toMfaAccount(info)
            if (account != null) {
                accounts.add(account)
            }
        }
    }
    return accounts
}

fun toMfaAccount(info: zzagz?): MultiFactorInfo? {
    info ?: return null
    // A non-empty zze() wins, so a record with both values becomes a PhoneMultiFactorInfo. zzb()
    // is checked only when zze() is empty.
    return if (!TextUtils.isEmpty(info.zze())) {
        val phoneNumber = info.zze()
        // The check repeats the guard from the branch condition and throws only if the second
        // zze() call returns an empty value.
        Preconditions.checkNotEmpty(phoneNumber)
        PhoneMultiFactorInfo(info.zzd(), info.zzc(), phoneNumber, info.zza())
    } else if (info.zzb() != null) {
        val totpInfo = info.zzb()
        Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
        TotpMultiFactorInfo(info.zzd(), info.zzc(), info.zza(), totpInfo)
    } else {
        null
    }
}
