/*
 * Holds an abstract contract whose subclasses turn an untyped input into an Intent and turn a
 * result code and Intent back into a value, plus a companion of unrelated static helpers. The
 * helpers map stored entities to domain models and back, parse and pack durations into single
 * Longs, pack corner radii, rewrite WorkManager specs and check their limits, map auth error text
 * to Status codes, build channels and Bundles, register navigation destinations, and draw small
 * Compose pieces. The only shared path is duration handling: parseIsoDuration feeds
 * parseOverLongIsoComponent results through toDurationFromLong, which picks durationOfNanos or
 * durationOfMillis. That packing puts the value in the upper bits and uses the lowest bit as the
 * unit flag. The companion keeps no state of its own; the composables read theme values and
 * AppLocale at call time.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import app.budget.MonthOverview
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelFactory
import channels.ConflatedBufferedChannel
import com.google.android.gms.common.api.Status
import common.FullScreenErrorContent
import app.ui.ArxCard
import app.ui.IconBadge
import contract.ImmediateResult
import dashboard.ComparisonContent
import dashboard.MonthBarsContent
import dashboard.MonthSummaryContent
import dialog.ArxDialog
import app.debt.model.AccountEntity
import app.debt.model.CategoryEntity
import app.debt.model.CreditCardEntity
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity
import app.debt.model.GoalEntity
import app.debt.model.InvoiceEntity
import app.debt.model.TransactionEntity
import gate.GateViewModel
import geometry.GeometryText
import home.AddDialogContent
import home.MonthSwitcherContent
import locale.AppLocale
import app.finance2.Account
import app.finance2.Category
import app.finance2.CreditCard
import app.finance2.Debt
import app.finance2.DebtInstallment
import model.Goal
import model.Invoice
import app.finance2.Transaction
import app.money.Money
import status.BlockMode
import theme.ArxTheme
import time.Duration
import time.DurationUnit
import java.io.Serializable
import java.time.Instant
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Only createIntent and parseResult are abstract, so a subclass must supply both;
 * getSynchronousResult is optional and has a default.
 */
abstract class MonthFormatter {

    /**
     * input is Any?, so each subclass decides which input types it accepts and how it handles
     * null.
     */
    abstract fun createIntent(context: Context, input: Any?): Intent

    /**
     * The base version returns null for every input, so overriding is the only way this type
     * yields a non-null ImmediateResult.
     */
    open fun getSynchronousResult(context: Context, input: Any?): ImmediateResult? {
        return null
    }

    /**
     * intent is nullable, so implementations must cope with a result code that arrives with no
     * Intent.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    companion object {

        @JvmStatic
        fun DebtEntity.toDebt(): Debt {
            // Fields are passed by position, so this order must match Debt's constructor; swapping
            // same-typed neighbours such as totalInstallments and paidInstallments would compile
            // and silently corrupt data.
            return Debt(
                id, name, creditor, totalAmount, installmentAmount, totalInstallments, paidInstallments,
                interestRate, startDate, dueDay, type, status, accountId, categoryId, notes, isArchived,
                createdAt, updatedAt
            )
        }

        @JvmStatic
        fun DebtInstallmentEntity.toDebtInstallment(): DebtInstallment {
            // This is a positional copy like toDebt; the order must match DebtInstallment's
            // constructor.
            return DebtInstallment(id, debtId, number, amount, dueDate, paidDate, status, transactionId, notes)
        }

        @JvmStatic
        fun GoalEntity.toGoal(): Goal {
            // A null monthlyContribution stays null, and only a present raw value is wrapped in
            // Money.
            val contribution = monthlyContribution?.let { Money(it) }
            return Goal(
                id, name, targetAmount, currentAmount, contribution, deadline, priority, status, icon, color,
                isArchived, createdAt, updatedAt
            )
        }

        @JvmStatic
        fun InvoiceEntity.toInvoice(): Invoice {
            // This is a positional copy; the argument order must match Invoice's constructor.
            return Invoice(id, creditCardId, referenceMonth, totalAmount, closingDate, dueDate, status, paidAmount, paidAt)
        }

        @JvmStatic
        fun TransactionEntity.toTransaction(): Transaction {
            // This is a positional copy with twenty-two arguments; adding or reordering a field in
            // either type needs the same change here.
            return Transaction(
                id, description, amount, type, date, accountId, categoryId, creditCardId, invoiceId, debtId,
                installmentId, goalId, transferAccountId, isPaid, isRecurring, recurrenceId, notes, tags,
                attachmentUri, createdAt, updatedAt, syncStatus
            )
        }

        @JvmStatic
        fun toDurationFromInt(value: Int, unit: DurationUnit): Long {
            // Any Int count in seconds or a finer unit stays within the nanosecond range once
            // converted (at most about 2.1e18 nanoseconds), so no range check is needed. Coarser
            // units go through the checked Long path. For example, 3 SECONDS becomes 3,000,000,000
            // nanoseconds, packed as 6,000,000,000.
            if (unit <= DurationUnit.SECONDS) {
                return durationOfNanos(
                    DurationUnitConverter.convert(value.toLong(), unit, DurationUnit.NANOSECONDS)
                )
            }
            return toDurationFromLong(value.toLong(), unit)
        }

        @JvmStatic
        fun toDurationFromLong(value: Long, unit: DurationUnit): Long {
            // Converts the largest nanosecond count the nanosecond form accepts into the caller's
            // unit, so a single comparison decides which form value can use.
            val maxNanosInUnit = DurationUnitConverter.convert(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (-maxNanosInUnit <= value && value <= maxNanosInUnit) {
                // In range, the value is stored exactly in nanoseconds with the low bit clear.
                return durationOfNanos(DurationUnitConverter.convert(value, unit, DurationUnit.NANOSECONDS))
            }
            // Out of range, the value is converted to milliseconds with overflow handling and
            // clamped before packing. A huge value such as Long.MAX_VALUE DAYS therefore saturates
            // instead of wrapping around.
            return durationOfMillis(
                DurationUnitConverter.convertOverflow(value, unit, DurationUnit.MILLISECONDS)
                    .coerceIn(-4611686018427387903L, 4611686018427387903L)
            )
        }

        // A creation time still at the epoch means the record is new and takes the current time.
        @JvmStatic
        fun Debt.toDebtEntity(now: Instant): DebtEntity {
            val created = createdAt
            // updatedAt is always the given now, and the last argument is passed as null for every
            // conversion.
            return DebtEntity(
                id, name, creditor, totalAmount, installmentAmount, totalInstallments, paidInstallments,
                interestRate, startDate, dueDay, type, status, accountId, categoryId, notes, isArchived,
                if (created == Instant.EPOCH) now else created, now, null
            )
        }

        @JvmStatic
        fun DebtInstallment.toInstallmentEntity(now: Instant): DebtInstallmentEntity {
            // now is passed for both timestamp positions and the last argument is null. Unlike
            // toDebtEntity, there is no epoch check, so any earlier creation time is not carried
            // over.
            return DebtInstallmentEntity(
                id, debtId, number, amount, dueDate, paidDate, status, transactionId, notes, now, now, null
            )
        }

        @JvmStatic
        fun Transaction.toTransactionEntity(now: Instant): TransactionEntity {
            val created = createdAt
            // This uses the same epoch rule as toDebtEntity. syncStatus is copied unchanged rather
            // than reset.
            return TransactionEntity(
                id, description, amount, type, date, accountId, categoryId, creditCardId, invoiceId, debtId,
                installmentId, goalId, transferAccountId, isPaid, isRecurring, recurrenceId, notes, tags,
                attachmentUri, if (created == Instant.EPOCH) now else created, now, syncStatus
            )
        }

        // The packed value holds the x radius in the high 32 bits and the y radius in the low 32 bits.
        @JvmStatic
        fun cornerRadiusToString(packed: Long): String {
            // The arithmetic shift fills the top bits with sign bits, but toInt keeps only the low
            // 32, which hold exactly the x bits.
            val xBits = (packed shr 32).toInt()
            val x = Float.fromBits(xBits)
            // Masking before toInt isolates the y bits. toInt alone would keep the same low 32
            // bits, so the mask is defensive.
            val yBits = (packed and 0xffffffffL).toInt()
            // Float equality treats 0.0 and -0.0 as equal, so they print as circular. A NaN radius
            // never equals itself and always prints as elliptical.
            if (x == Float.fromBits(yBits)) {
                return "CornerRadius.circular(" + GeometryText.formatFloat(Float.fromBits(xBits)) + ")"
            }
            return "CornerRadius.elliptical(" + GeometryText.formatFloat(Float.fromBits(xBits)) + ", " +
                GeometryText.formatFloat(Float.fromBits(yBits)) + ")"
        }

        // Rewrites a spec only when it names a remote package and class but does not yet carry the
        // delegate key. A second call sees the key and returns the spec unchanged, so the rewrite
        // happens at most once.
        @JvmStatic
        fun tryDelegateRemoteListenableWorker(schedulers: List<Scheduler>, workSpec: WorkSpec): WorkSpec {
            val hasRemoteDelegate = workSpec.input.hasKeyWithValueOfType<String>(
                "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME"
            )
            val hasPackageName = workSpec.input.hasKeyWithValueOfType<String>(
                "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME"
            )
            val hasClassName = workSpec.input.hasKeyWithValueOfType<String>(
                "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME"
            )
            // All three checks require a String value; a key holding another type counts as
            // absent.
            if (!hasRemoteDelegate && hasPackageName && hasClassName) {
                val workerClassName = workSpec.workerClassName
                val dataBuilder = Data.Builder()
                // Existing input is copied first, so the original keys survive; the original
                // worker class name is then added under the delegate key.
                dataBuilder.putAll(workSpec.input)
                dataBuilder.putString(
                    "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME",
                    workerClassName
                )
                // copy changes only the worker class and input; id, constraints and other fields
                // stay as they were.
                return workSpec.copy(
                    workerClassName = "androidx.work.multiprocess.RemoteListenableDelegatingWorker",
                    input = dataBuilder.build()
                )
            }
            return workSpec
        }

        @JvmStatic
        fun statusFromErrorMessage(message: String?): Status {
            // TextUtils.isEmpty is true for both null and "", and both get the same fallback code
            // that unknown codes get. A whitespace-only message passes this check, trims to an
            // empty code, and ends as Status(17499, "").
            if (TextUtils.isEmpty(message)) {
                return Status(17499, null, null, null)
            }
            // limit = 2 splits at the first colon only, so a detail that contains colons stays
            // whole. For example, "TOO_MANY_ATTEMPTS_TRY_LATER : wait: 30s" gives code
            // "TOO_MANY_ATTEMPTS_TRY_LATER", detail "wait: 30s" and status 17010.
            val parts = message!!.split(":", limit = 2).map { it.trim() }
            if (parts.size > 1) {
                // Both parts are already trimmed here, so surrounding spaces never reach the code
                // lookup or the message.
                return statusFromErrorCode(parts[0], parts[1])
            }
            return statusFromErrorCode(parts[0], null)
        }

        @JvmStatic
        fun statusFromErrorCode(code: String, detail: String?): Status {
            // Matching is exact and case-sensitive, and several codes share a number; for example,
            // "USER_NOT_FOUND" and "EMAIL_NOT_FOUND" both give 17011.
            val statusCode = when (code) {
                "USER_CANCELLED" -> 18001
                "INVALID_RECIPIENT_EMAIL" -> 17033
                "WEB_CONTEXT_ALREADY_PRESENTED" -> 17057
                "INTERNAL_SUCCESS_SIGN_OUT" -> 17091
                "INVALID_IDP_RESPONSE", "INVALID_LOGIN_CREDENTIALS", "INVALID_PENDING_TOKEN" -> 17004
                "DYNAMIC_LINK_NOT_ACTIVATED" -> 17068
                "QUOTA_EXCEEDED" -> 17052
                "WEB_NETWORK_REQUEST_FAILED" -> 17061
                "INVALID_RECAPTCHA_VERSION" -> 17206
                "RECAPTCHA_NOT_ENABLED" -> 17200
                "EXPIRED_OOB_CODE" -> 17029
                "UNAUTHORIZED_DOMAIN" -> 17038
                "INVALID_OOB_CODE" -> 17030
                "MISSING_EMAIL" -> 17034
                "INVALID_CODE" -> 17044
                "INVALID_HOSTING_LINK_DOMAIN" -> 17214
                "TOKEN_EXPIRED" -> 17021
                "INVALID_TENANT_ID" -> 17079
                "ALTERNATE_CLIENT_IDENTIFIER_REQUIRED" -> 18002
                "INVALID_SESSION_INFO" -> 17046
                "SECOND_FACTOR_EXISTS" -> 17087
                "INVALID_EMAIL", "INVALID_IDENTIFIER" -> 17008
                "ADMIN_ONLY_OPERATION" -> 17085
                "MISSING_OR_INVALID_NONCE" -> 17094
                "INVALID_CERT_HASH" -> 17064
                "NO_SUCH_PROVIDER" -> 17016
                "MFA_ENROLLMENT_NOT_FOUND" -> 17084
                "MISSING_PASSWORD" -> 17035
                "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> 17014
                "TIMEOUT", "<<Network Error>>" -> 17020
                "INVALID_REQ_TYPE" -> 17207
                "INVALID_RECAPTCHA_ACTION" -> 17203
                "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> 17006
                "WEB_INTERNAL_ERROR" -> 17062
                "SECOND_FACTOR_LIMIT_EXCEEDED" -> 17088
                "MISSING_MFA_ENROLLMENT_ID" -> 17082
                "USER_NOT_FOUND", "EMAIL_NOT_FOUND" -> 17011
                "CAPTCHA_CHECK_FAILED" -> 17056
                "WEAK_PASSWORD" -> 17026
                "UNSUPPORTED_FIRST_FACTOR" -> 17089
                "INVALID_SENDER" -> 17032
                "MISSING_PHONE_NUMBER" -> 17041
                "INVALID_DYNAMIC_LINK_DOMAIN" -> 17074
                "MISSING_MFA_PENDING_CREDENTIAL" -> 17081
                "UNSUPPORTED_PASSTHROUGH_OPERATION" -> 17095
                "EMAIL_EXISTS" -> 17007
                "INVALID_ID_TOKEN" -> 17017
                "WEB_STORAGE_UNSUPPORTED" -> 17065
                "MISSING_CLIENT_TYPE" -> 17204
                "MISSING_RECAPTCHA_VERSION" -> 17205
                "UNVERIFIED_EMAIL" -> 17086
                "REJECTED_CREDENTIAL" -> 17075
                "INVALID_MFA_PENDING_CREDENTIAL" -> 17083
                "INVALID_VERIFICATION_PROOF" -> 17049
                "INVALID_PROVIDER_ID" -> 17071
                "CREDENTIAL_MISMATCH" -> 17002
                "WEB_CONTEXT_CANCELED" -> 17058
                "REQUIRES_SECOND_FACTOR_AUTH" -> 17078
                "MISSING_CLIENT_IDENTIFIER" -> 17093
                "INVALID_MESSAGE_PAYLOAD" -> 17031
                "RESET_PASSWORD_EXCEED_LIMIT", "TOO_MANY_ATTEMPTS_TRY_LATER" -> 17010
                "INVALID_CUSTOM_TOKEN" -> 17000
                "INVALID_PASSWORD" -> 17009
                "INVALID_RECAPTCHA_TOKEN" -> 17202
                "SESSION_EXPIRED" -> 17051
                "MISSING_CODE" -> 17043
                "FEDERATED_USER_ID_ALREADY_LINKED" -> 17025
                "MISSING_RECAPTCHA_TOKEN" -> 17201
                "USER_DISABLED" -> 17005
                "INVALID_PHONE_NUMBER" -> 17042
                "INVALID_APP_CREDENTIAL" -> 17028
                "MISSING_CONTINUE_URI" -> 17040
                "MISSING_SESSION_INFO" -> 17045
                "EMAIL_CHANGE_NEEDS_VERIFICATION" -> 17090
                "UNSUPPORTED_TENANT_OPERATION" -> 17073
                else -> 17499
            }
            // Unknown codes keep the original code text in the message.
            if (statusCode == 17499) {
                if (detail != null) {
                    // The two parts are rejoined without the spaces removed at the split, so "FOO
                    // : bar" ends as the message "FOO:bar".
                    return Status(statusCode, "$code:$detail", null, null)
                }
                return Status(statusCode, code, null, null)
            }
            // For known codes the code text is dropped and only the detail becomes the message,
            // which is null when the input had no colon.
            return Status(statusCode, detail, null, null)
        }

        @JvmStatic
        @Composable
        fun ActionRow(icon: ImageVector, color: Color, title: String, subtitle: String, onClick: () -> Unit) {
            // Modifier order matters here: clip comes before clickable so the ripple follows the
            // rounded shape, and padding comes after clickable so the padded area also responds to
            // taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.medium)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 4.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge background is the accent color at 16% alpha behind the full-strength
                // color; the last argument is 44.
                IconBadge(icon, null, color.copy(alpha = 0.16f), color, 44)
                Column {
                    Text(
                        title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun AddDialog(onDismiss: () -> Unit, onAction: (Any?) -> Unit) {
            // Semantic colors are read in composable scope and handed to the content, which calls
            // onAction.
            val colors = ArxTheme.semanticColors
            // The dialog title is "Adicionar"; onDismiss is forwarded unchanged to ArxDialog.
            ArxDialog(onDismiss, null, "Adicionar", null) {
                AddDialogContent(colors, onAction)
            }
        }

        @JvmStatic
        fun createChannel(
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): BufferedChannel {
            // Four capacities are special: -2, -1, 0 and Int.MAX_VALUE. Every other value is used
            // as the buffer size.
            if (capacity != -2) {
                if (capacity != -1) {
                    if (capacity != 0) {
                        if (capacity != Int.MAX_VALUE) {
                            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                                // With the default SUSPEND policy, a positive finite capacity
                                // gives a plain BufferedChannel of that size.
                                return BufferedChannel(capacity)
                            }
                            // With a dropping policy, the same capacity goes to
                            // ConflatedBufferedChannel, which applies the given policy when the
                            // buffer is full.
                            return ConflatedBufferedChannel(capacity, onBufferOverflow)
                        }
                        // Int.MAX_VALUE ignores onBufferOverflow entirely, because an unbounded
                        // buffer never overflows.
                        return BufferedChannel(Int.MAX_VALUE)
                    }
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        return BufferedChannel(0)
                    }
                    // With a dropping policy, capacity 0 is raised to 1, so createChannel(0,
                    // DROP_OLDEST) builds ConflatedBufferedChannel(1, DROP_OLDEST).
                    return ConflatedBufferedChannel(1, onBufferOverflow)
                }
                // Capacity -1 is what the error message calls CONFLATED, and it accepts only the
                // default policy; any other policy throws.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                // It always keeps one slot with DROP_OLDEST, so the newest value replaces an
                // unread one.
                return ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
            }
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                // Capacity -2 with SUSPEND takes its size from
                // ChannelFactory.CHANNEL_DEFAULT_CAPACITY rather than a fixed number.
                return BufferedChannel(ChannelFactory.CHANNEL_DEFAULT_CAPACITY)
            }
            // Capacity -2 with a dropping policy keeps one slot under that policy, the same as
            // capacity 0.
            return ConflatedBufferedChannel(1, onBufferOverflow)
        }

        @JvmStatic
        @Composable
        fun MonthSwitcher(month: YearMonth, onPrevious: () -> Unit, onNext: () -> Unit) {
            Surface(
                shape = RoundedCornerShape(14),
                color = MaterialTheme.colorScheme.surfaceContainerHigh
            ) {
                MonthSwitcherContent(onPrevious, month, onNext)
            }
        }

        @JvmStatic
        @Composable
        fun ExpenseComparison(current: Long, previous: Money?, valuesHidden: Boolean) {
            // No card is shown when there is no previous month, when the previous total is zero,
            // or when values are hidden. The zero check also keeps a later ratio from dividing by
            // zero.
            val previousCents = previous?.cents
            if (previousCents == null || previousCents == 0L || valuesHidden) {
                return
            }
            // current is compared directly with previous.cents, so the caller must pass current in
            // cents too.
            val difference = current - previousCents
            if (difference == 0L) {
                return
            }
            // For example, current 12000 and previous 15000 give a difference of -3000, so isBelow
            // is true, the color is income and the shown amount is 3000.
            val isBelow = difference < 0L
            val absoluteDifference = abs(difference)
            val color = if (isBelow) {
                ArxTheme.semanticColors.income
            } else {
                ArxTheme.semanticColors.expense
            }
            ArxCard(highlighted = true) {
                ComparisonContent(current, isBelow, color, absoluteDifference)
            }
        }

        @JvmStatic
        @Composable
        fun MonthBars(month: MonthOverview, valuesHidden: Boolean) {
            val colors = ArxTheme.semanticColors
            val income = month.totalIncome
            val result = income - month.totalExpense
            // Expenses are negated so they draw as negative bars. For example, income 5000 and
            // expense 8000 give [5000, -8000, -3000], the largest absolute value is 8000, and the
            // result bar takes the expense color.
            val values = listOf(income, -month.totalExpense, result)
            // Largest absolute bar value, never below 1 so bars can be scaled against it.
            val maxValue = values.maxOfOrNull { abs(it) }?.takeIf { it > 0L } ?: 1L
            // These labels and barColors are matched to values by index, so all three lists must
            // keep the same order.
            val labels = listOf("Entradas", "Sa\u00eddas", "Resultado")
            val barColors = listOf(
                colors.income,
                colors.expense,
                if (result >= 0L) colors.income else colors.expense
            )
            ArxCard {
                MonthBarsContent(values, maxValue, barColors, labels, valuesHidden, month, result)
            }
        }

        @JvmStatic
        @Composable
        fun MonthSummary(month: MonthOverview, valuesHidden: Boolean) {
            val colors = ArxTheme.semanticColors
            val style = MaterialTheme.typography.labelLarge
            val horizontalPadding = ArxTheme.spacing.medium
            val verticalPadding = ArxTheme.spacing.small
            // Vertical padding is the small spacing and horizontal padding the medium, which
            // overrides ArxCard's own content padding.
            ArxCard(
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = verticalPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding
                )
            ) {
                MonthSummaryContent(colors, valuesHidden, style, month)
            }
        }

        @JvmStatic
        fun parseIsoDuration(value: String): Long {
            // Accepts an optional sign, then 'P', then an optional day part, then after 'T' hours,
            // minutes and seconds in that order. Only seconds may have a fraction. The result is
            // packed the same way as toDurationFromLong.
            val length = value.length
            if (length == 0) {
                throw IllegalArgumentException("The string is empty")
            }
            val firstChar = value[0]
            val startIndex = if (firstChar != '+' && firstChar != '-') 0 else 1
            // Only a leading '-' makes the total negative; "+P1D" and "P1D" parse the same.
            val isNegative = startIndex > 0 && value.startsWith('-')
            if (length <= startIndex) {
                throw IllegalArgumentException("No components")
            }
            // Anything other than 'P' after the sign, such as "1D" or "p1d", is rejected with no
            // message.
            if (value[startIndex] != 'P') {
                throw IllegalArgumentException()
            }
            var index = startIndex + 1
            // A bare "P" or "-P" has no components and is rejected.
            if (index == length) {
                throw IllegalArgumentException()
            }
            var previousUnit: DurationUnit? = null
            var result = 0L
            var isTimeComponent = false
            while (index < length) {
                if (value[index] == 'T') {
                    // 'T' may appear only once and must be followed by a component, so "PT",
                    // "P1DT" and "PT1HT1M" all fail.
                    if (isTimeComponent || ++index == length) {
                        throw IllegalArgumentException()
                    }
                    isTimeComponent = true
                    continue
                }
                var componentEnd = index
                while (componentEnd < value.length) {
                    val c = value[componentEnd]
                    // The scan takes digits plus '+', '-' and '.' (':' follows '9'), so signs and
                    // dots inside a component are not checked here; they are checked later when
                    // the text is parsed as a number.
                    if (('0' > c || c >= ':') && !"+-.".contains(c)) {
                        break
                    }
                    componentEnd++
                }
                val component = value.substring(index, componentEnd)
                // A unit with no number before it, as in "PD" or "PT1HM", fails here.
                if (component.isEmpty()) {
                    throw IllegalArgumentException()
                }
                index += component.length
                // A number with no unit after it, as in "P12" or "PT5", fails here.
                if (index < 0 || index >= value.length) {
                    throw IllegalArgumentException("Missing unit for value $component")
                }
                val unitChar = value[index]
                index++
                val unit: DurationUnit
                if (!isTimeComponent) {
                    // Before 'T' only days are allowed, so "P1Y", "P1W" and "P1M" (months) are
                    // rejected.
                    if (unitChar != 'D') {
                        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                    unit = DurationUnit.DAYS
                } else if (unitChar != 'H') {
                    if (unitChar != 'M') {
                        if (unitChar != 'S') {
                            throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                        }
                        unit = DurationUnit.SECONDS
                    } else {
                        unit = DurationUnit.MINUTES
                    }
                } else {
                    unit = DurationUnit.HOURS
                }
                // Each unit must be strictly coarser than the next, so "PT1M1H" and a repeated
                // "PT1H1H" both fail. This relies on DurationUnit ordering from fine to coarse.
                if (previousUnit != null && previousUnit <= unit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }
                val dotIndex = component.indexOf('.')
                // dotIndex > 0 requires a digit before the dot. ".5S" and a fraction on any other
                // unit, such as "PT1.5M", go to the whole-number path, where toLong rejects the
                // dot with a NumberFormatException.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    val wholePart = component.substring(0, dotIndex)
                    // The whole seconds are added first. For "PT1.5S", "1" gives 1,000,000,000 ns,
                    // and the fraction part ".5" then adds 500,000,000 ns.
                    val withWhole = Duration.plusRaw(result, toDurationFromLong(parseOverLongIsoComponent(wholePart), unit))
                    val fractionPart = component.substring(dotIndex)
                    val fraction = fractionPart.toDouble()
                    val nanos = DurationUnitConverter.convertFraction(fraction, unit, DurationUnit.NANOSECONDS)
                    if (nanos.isNaN()) {
                        throw IllegalArgumentException("Duration value cannot be NaN.")
                    }
                    val roundedNanos = nanos.roundToLong()
                    result = Duration.plusRaw(
                        withWhole,
                        if (-4611686018426999999L <= roundedNanos && roundedNanos < 4611686018427000000L) {
                            durationOfNanos(roundedNanos)
                        } else {
                            durationOfMillisNormalized(
                                DurationUnitConverter.convertFraction(fraction, unit, DurationUnit.MILLISECONDS)
                                    .roundToLong()
                            )
                        }
                    )
                } else {
                    // For example, "PT1H30M" adds 1 hour and then 30 minutes, giving
                    // 5,400,000,000,000 ns, packed as 10,800,000,000,000.
                    result = Duration.plusRaw(result, toDurationFromLong(parseOverLongIsoComponent(component), unit))
                }
                previousUnit = unit
            }
            if (isNegative) {
                // The leading sign is applied once to the whole sum, so "-PT1H30M" is minus 90
                // minutes. A sign inside a component, such as "PT-1H", is accepted by the scan and
                // applies to that component only.
                return Duration.negateRaw(result)
            }
            return result
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            // pairs.size is only a capacity hint. A repeated key is simply put again, and the
            // later pair replaces the earlier one.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                when (value) {
                    // A null value is stored through putString, so the key exists and reads back
                    // as null.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The element type comes from the runtime array class, not the declared
                        // one. arrayOf<Any>("a") has component type Object, which matches none of
                        // the checks, so it throws.
                        val componentType = value::class.java.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // Arrays are tested before the Serializable branch because Java arrays
                            // are themselves Serializable and would otherwise never reach the
                            // typed array putters.
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    else -> {
                        // SizeF is the last accepted type; anything else throws with the value's
                        // canonical class name.
                        if (value !is SizeF) {
                            val valueType = value.javaClass.canonicalName
                            throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                        }
                        bundle.putSizeF(key, value)
                    }
                }
            }
            return bundle
        }

        // Only the given continuation's own work requests are counted.
        @JvmStatic
        fun checkContentUriTriggerWorkerLimits(
            workDatabase: WorkDatabase,
            configuration: Configuration,
            continuation: WorkContinuationImpl
        ) {
            // The list starts with one entry and nothing is ever pushed, so the loop runs exactly
            // once.
            val continuations = mutableListOf(continuation)
            var enqueuedCount = 0
            var newCount = 0
            while (continuations.isNotEmpty()) {
                val current = continuations.removeLast()
                newCount += current.work.count { it.workSpec.constraints.hasContentUriTriggers() }
            }
            // The database is queried only when the new work includes content URI triggers, so
            // ordinary enqueues skip the count.
            if (newCount != 0) {
                enqueuedCount = workDatabase.workSpecDao().countNonFinishedContentUriTriggerWorkers()
                val limit = configuration.contentUriTriggerWorkersLimit
                // The check is strictly greater than. With a limit of 8 and 6 already enqueued, 2
                // new workers pass (8) and 3 throw (9).
                if (enqueuedCount + newCount > limit) {
                    throw IllegalArgumentException(
                        "Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: " +
                            limit + ";\nalready enqueued count: " + enqueuedCount +
                            ";\ncurrent enqueue operation count: " + newCount +
                            ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
                    )
                }
            }
        }

        @JvmStatic
        fun composable(
            navGraphBuilder: NavGraphBuilder,
            route: String,
            arguments: List<NamedNavArgument> = emptyList(),
            content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            // getNavigator throws if no ComposeNavigator is registered on the provider.
            val navigator = navGraphBuilder.provider.getNavigator(ComposeNavigator::class.java)
            val destinationBuilder = ComposeNavigatorDestinationBuilder(navigator, route, content)
            for (namedArgument in arguments) {
                // Arguments are attached before build(), because the built destination does not
                // pick up arguments added later.
                destinationBuilder.argument(namedArgument.name, namedArgument.argument)
            }
            navGraphBuilder.addDestination(destinationBuilder.build())
        }

        // Millisecond durations are stored shifted left with the lowest bit set.
        @JvmStatic
        fun durationOfMillis(millis: Long): Long {
            // For example, 5 ms packs to 11; the set low bit marks the millisecond form.
            return (millis shl 1) + 1L
        }

        @JvmStatic
        fun durationOfMillisNormalized(millis: Long): Long {
            // The millisecond range mirrors the nanosecond bound divided by 1,000,000, so millis *
            // 1000000 cannot overflow. For example, 3 ms becomes 3,000,000 ns, packed as
            // 6,000,000.
            if (-4611686018426L <= millis && millis < 4611686018427L) {
                return durationOfNanos(millis * 1000000)
            }
            // Larger values stay in milliseconds, clamped to fixed bounds before the shift.
            return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

        // Nanosecond durations are stored shifted left with the lowest bit clear.
        @JvmStatic
        fun durationOfNanos(nanos: Long): Long {
            // For example, 5 ns packs to 10, and -1 ns packs to -2; both have the low bit clear.
            return nanos shl 1
        }

        @JvmStatic
        fun packedEquals(first: Long, second: Long): Boolean {
            // This compares the raw packed bits without unpacking either value.
            return first == second
        }

        @JvmStatic
        fun formatMonthYear(month: YearMonth): String {
            // The month name follows AppLocale.locale at call time, so a change of locale shows on
            // the next call.
            var displayName = month.month.getDisplayName(TextStyle.FULL, AppLocale.locale)
            if (displayName.length > 0) {
                // Only the first character is uppercased, using ROOT rules; a name such as "março"
                // becomes "Março", followed by " de " and the year.
                val firstLetter = displayName[0].toString().uppercase(Locale.ROOT)
                displayName = firstLetter + displayName.substring(1)
            }
            return displayName + " de " + month.year
        }

        // Parses a whole-number component, saturating values with more than 16 significant digits.
        @JvmStatic
        fun parseOverLongIsoComponent(value: String): Long {
            val length = value.length
            // A leading '+' or '-' is skipped when counting digits but is kept for the final
            // parse.
            var index = if (length > 0 && "+-".contains(value[0])) 1 else 0
            run check@{
                // Only strings with more than 16 characters after the sign are examined. Leading
                // zeros are not counted as significant, so "00000000000000000012" falls through to
                // toLong and gives 12.
                if (length - index > 16) {
                    var firstSignificant = index
                    while (index < length) {
                        val c = value[index]
                        if (c == '0') {
                            if (firstSignificant == index) {
                                firstSignificant++
                            }
                        } else if ('1' > c || c >= ':') {
                            // Any non-digit ends the check early, and the string then goes to
                            // toLong, which decides whether it parses.
                            return@check
                        }
                        index++
                    }
                    // More than 16 significant digits saturates based on the sign. For example, a
                    // 17-digit value such as 12345678901234567 returns Long.MAX_VALUE even though
                    // it fits in a Long, and toDurationFromLong later clamps it anyway.
                    if (length - firstSignificant > 16) {
                        if (value[0] == '-') {
                            return Long.MIN_VALUE
                        }
                        return Long.MAX_VALUE
                    }
                }
            }
            if (value.startsWith("+") && length > 1) {
                val c = value[1]
                if ('0' <= c && c < ':') {
                    // A '+' followed by a digit is removed before parsing; other strings starting
                    // with '+' go to toLong unchanged.
                    return value.drop(1).toLong()
                }
            }
            return value.toLong()
        }

        @JvmStatic
        fun shrinkCornerRadius(packed: Long, amount: Float): Long {
            // Each radius shrinks by amount and is floored at zero; a negative amount grows the
            // radius. For example, radii (10, 4) with amount 6 become (4, 0).
            val x = Math.max(0.0f, Float.fromBits((packed shr 32).toInt()) - amount)
            val y = Math.max(0.0f, Float.fromBits((packed and 0xffffffffL).toInt()) - amount)
            // y's bits are masked after widening so a sign-extended negative float pattern cannot
            // overwrite x in the high half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun AccountEntity.toAccount(): Account {
            // A null creditLimit stays null, and only a present raw value is wrapped in Money.
            val limit = creditLimit?.let { Money(it) }
            return Account(
                id, name, type, institution, balance, limit, color, parentAccountId, icon, createdAt,
                isArchived, includeInTotal
            )
        }

        @JvmStatic
        fun CategoryEntity.toCategory(): Category {
            // This is a positional copy; the order must match Category's constructor.
            return Category(id, name, type, icon, color, parentId, isArchived, isDefault)
        }

        @JvmStatic
        fun CreditCardEntity.toCreditCard(): CreditCard {
            // Only availableLimit is wrapped here; limit is passed through as it already is.
            val available = availableLimit?.let { Money(it) }
            return CreditCard(id, name, brand, limit, available, closingDay, dueDay, accountId, isArchived, color, icon)
        }
    }
}
