/*
 * Runs one of three single-argument lookups against credit_cards or invoices and maps the rows
 * into entities, with queryIndex selecting the query and externalId supplying the bound text.
 * Index 0 returns a list of cards, optionally filtered by organization. Index 1 returns the first
 * card with a given external account id, and any other index the first invoice with a given
 * external bill id; these single lookups yield null when nothing matches. Each branch prepares its
 * statement, resolves column positions by name, maps rows with the converters from database, and
 * closes the statement in finally.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.CreditCardEntity
import app.debt.model.InvoiceEntity
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Credit card and invoice lookups; [queryIndex] picks the query and
 * [externalId] is its single text argument (organization id for index 0).
 */
class CreditCardQueries(
    private val externalId: String?,
    private val database: DualStateHolder,
    private val queryIndex: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * The result is a List<CreditCardEntity> for index 0, a CreditCardEntity? for index 1 and an
     * InvoiceEntity? otherwise, so callers cast Any? by the index they chose. A missing column, or
     * a required date or timestamp that converts to null, throws.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {

        when (queryIndex) {

            0 -> {
                val databaseDateConverters = database.dateConverters
                // Both placeholders receive externalId. With null, "? IS NULL" is true for every
                // row and all cards come back. With a value such as "org-1", only rows whose
                // organizationId equals it match; cards with a NULL organizationId drop out
                // because NULL = 'org-1' is not true. NOCASE folds only ASCII letters when sorting
                // names.
                val _stmt = _connection.prepare(
                    """
        SELECT * FROM credit_cards
        WHERE (? IS NULL OR organizationId = ?)
        ORDER BY name COLLATE NOCASE
        """
                )
                try {
                    // The SQL has two unnamed placeholders, so the value is bound twice. An
                    // unbound second placeholder would be NULL, and a non-null filter would then
                    // match nothing.
                    if (externalId == null) _stmt.bindNull(1) else _stmt.bindText(1, externalId)
                    if (externalId == null) _stmt.bindNull(2) else _stmt.bindText(2, externalId)

                    // Column positions are resolved once before the loop; a missing column throws
                    // here.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfInstitution = getColumnIndexOrThrow(_stmt, "institution")
                    val _columnIndexOfLimitCents = getColumnIndexOrThrow(_stmt, "limitCents")
                    val _columnIndexOfAvailableLimitCents = getColumnIndexOrThrow(_stmt, "availableLimitCents")
                    val _columnIndexOfClosingDay = getColumnIndexOrThrow(_stmt, "closingDay")
                    val _columnIndexOfDueDay = getColumnIndexOrThrow(_stmt, "dueDay")
                    val _columnIndexOfAccountId = getColumnIndexOrThrow(_stmt, "accountId")
                    val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                    val _columnIndexOfExternalAccountId = getColumnIndexOrThrow(_stmt, "externalAccountId")
                    val _columnIndexOfOrganizationId = getColumnIndexOrThrow(_stmt, "organizationId")
                    val _result = mutableListOf<CreditCardEntity>()
                    // Rows arrive already sorted by name, and appending keeps that order in the
                    // list.
                    while (_stmt.step()) {

                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)

                        val _tmpName: String
                        // name is read without an isNull check, so the column is treated as
                        // required text.
                        _tmpName = _stmt.getText(_columnIndexOfName)

                        val _tmpInstitution: String?
                        if (_stmt.isNull(_columnIndexOfInstitution)) {
                            _tmpInstitution = null
                        } else {
                            _tmpInstitution = _stmt.getText(_columnIndexOfInstitution)
                        }

                        val _tmpLimitCents: Long
                        _tmpLimitCents = _stmt.getLong(_columnIndexOfLimitCents)

                        // availableLimitCents is nullable; a NULL column stays null instead of
                        // becoming 0.
                        val _tmpAvailableLimitCents: Long?
                        if (_stmt.isNull(_columnIndexOfAvailableLimitCents)) {
                            _tmpAvailableLimitCents = null
                        } else {
                            _tmpAvailableLimitCents = _stmt.getLong(_columnIndexOfAvailableLimitCents)
                        }

                        val _tmpClosingDay: Int
                        // closingDay and dueDay are integer columns narrowed to Int with toInt(),
                        // mirroring the toLong() widening in the insert adapter.
                        _tmpClosingDay = _stmt.getLong(_columnIndexOfClosingDay).toInt()

                        val _tmpDueDay: Int
                        _tmpDueDay = _stmt.getLong(_columnIndexOfDueDay).toInt()

                        // accountId keeps NULL as null rather than 0.
                        val _tmpAccountId: Long?
                        if (_stmt.isNull(_columnIndexOfAccountId)) {
                            _tmpAccountId = null
                        } else {
                            _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
                        }

                        // Any nonzero stored value reads as true.
                        val _tmpIsDemo: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        _tmpIsDemo = _tmp != 0

                        // Timestamps are longs turned into Instant. Both createdAt and updatedAt
                        // are required, so a null converter result throws and the whole list is
                        // lost.
                        val _tmpCreatedAt: Instant
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = databaseDateConverters.toInstant(_tmp_1) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        val _tmpUpdatedAt: Instant
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = databaseDateConverters.toInstant(_tmp_2) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        // externalAccountId is the column index 1 searches on; here it is simply
                        // carried into the entity.
                        val _tmpExternalAccountId: String?
                        if (_stmt.isNull(_columnIndexOfExternalAccountId)) {
                            _tmpExternalAccountId = null
                        } else {
                            _tmpExternalAccountId = _stmt.getText(_columnIndexOfExternalAccountId)
                        }

                        // organizationId is the column the WHERE clause above filters on, read
                        // back as nullable text.
                        val _tmpOrganizationId: String?
                        if (_stmt.isNull(_columnIndexOfOrganizationId)) {
                            _tmpOrganizationId = null
                        } else {
                            _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
                        }
                        // The positional arguments must follow CreditCardEntity's parameter order,
                        // matching the column order used by the insert adapter.
                        _result.add(
                            CreditCardEntity(
                                _tmpId,
                                _tmpName,
                                _tmpInstitution,
                                _tmpLimitCents,
                                _tmpAvailableLimitCents,
                                _tmpClosingDay,
                                _tmpDueDay,
                                _tmpAccountId,
                                _tmpIsDemo,
                                _tmpCreatedAt,
                                _tmpUpdatedAt,
                                _tmpExternalAccountId,
                                _tmpOrganizationId
                            )
                        )
                    }
                    // The list is empty, not null, when no card matches.
                    return _result
                } finally {
                    // The finally block closes the statement even if mapping a row throws.
                    _stmt.close()
                }
            }

            // This branch looks up a single card by its external account id.
            1 -> {
                val databaseDateConverters = database.dateConverters
                // LIMIT 1 has no ORDER BY, so if several cards share the externalAccountId, which
                // one comes back is not fixed.
                val _stmt = _connection.prepare("SELECT * FROM credit_cards WHERE externalAccountId = ? LIMIT 1")
                try {
                    // externalId!! throws NullPointerException when the id is null, so this index
                    // needs a non-null id. The throw happens inside try, so the statement is still
                    // closed.
                    _stmt.bindText(1, externalId!!)

                    // The same thirteen card columns as index 0 are resolved, so both branches
                    // build identical entities.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfInstitution = getColumnIndexOrThrow(_stmt, "institution")
                    val _columnIndexOfLimitCents = getColumnIndexOrThrow(_stmt, "limitCents")
                    val _columnIndexOfAvailableLimitCents = getColumnIndexOrThrow(_stmt, "availableLimitCents")
                    val _columnIndexOfClosingDay = getColumnIndexOrThrow(_stmt, "closingDay")
                    val _columnIndexOfDueDay = getColumnIndexOrThrow(_stmt, "dueDay")
                    val _columnIndexOfAccountId = getColumnIndexOrThrow(_stmt, "accountId")
                    val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                    val _columnIndexOfExternalAccountId = getColumnIndexOrThrow(_stmt, "externalAccountId")
                    val _columnIndexOfOrganizationId = getColumnIndexOrThrow(_stmt, "organizationId")
                    // _result is declared once and assigned in both branches below, so the
                    // compiler checks that every path sets it before the return.
                    val _result: CreditCardEntity?
                    if (_stmt.step()) {

                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)

                        val _tmpName: String
                        // As in the list branch, name is required text with no null check.
                        _tmpName = _stmt.getText(_columnIndexOfName)

                        val _tmpInstitution: String?
                        if (_stmt.isNull(_columnIndexOfInstitution)) {
                            _tmpInstitution = null
                        } else {
                            _tmpInstitution = _stmt.getText(_columnIndexOfInstitution)
                        }

                        val _tmpLimitCents: Long
                        _tmpLimitCents = _stmt.getLong(_columnIndexOfLimitCents)

                        // A NULL available limit stays null.
                        val _tmpAvailableLimitCents: Long?
                        if (_stmt.isNull(_columnIndexOfAvailableLimitCents)) {
                            _tmpAvailableLimitCents = null
                        } else {
                            _tmpAvailableLimitCents = _stmt.getLong(_columnIndexOfAvailableLimitCents)
                        }

                        val _tmpClosingDay: Int
                        // The day columns are narrowed to Int.
                        _tmpClosingDay = _stmt.getLong(_columnIndexOfClosingDay).toInt()

                        val _tmpDueDay: Int
                        _tmpDueDay = _stmt.getLong(_columnIndexOfDueDay).toInt()

                        // A NULL accountId stays null.
                        val _tmpAccountId: Long?
                        if (_stmt.isNull(_columnIndexOfAccountId)) {
                            _tmpAccountId = null
                        } else {
                            _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
                        }

                        val _tmpIsDemo: Boolean
                        val _tmp: Int
                        // Any nonzero isDemo reads as true.
                        _tmp = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        _tmpIsDemo = _tmp != 0

                        val _tmpCreatedAt: Instant
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        // A null createdAt from the converter throws instead of yielding a card.
                        _tmpCreatedAt = databaseDateConverters.toInstant(_tmp_1) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        val _tmpUpdatedAt: Instant
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        // updatedAt is required the same way.
                        _tmpUpdatedAt = databaseDateConverters.toInstant(_tmp_2) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        val _tmpExternalAccountId: String?
                        if (_stmt.isNull(_columnIndexOfExternalAccountId)) {
                            _tmpExternalAccountId = null
                        } else {
                            _tmpExternalAccountId = _stmt.getText(_columnIndexOfExternalAccountId)
                        }

                        // organizationId is optional text.
                        val _tmpOrganizationId: String?
                        if (_stmt.isNull(_columnIndexOfOrganizationId)) {
                            _tmpOrganizationId = null
                        } else {
                            _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
                        }
                        // Only the first row is mapped; step() is not called again, so LIMIT 1 and
                        // this single read agree.
                        _result = CreditCardEntity(
                            _tmpId,
                            _tmpName,
                            _tmpInstitution,
                            _tmpLimitCents,
                            _tmpAvailableLimitCents,
                            _tmpClosingDay,
                            _tmpDueDay,
                            _tmpAccountId,
                            _tmpIsDemo,
                            _tmpCreatedAt,
                            _tmpUpdatedAt,
                            _tmpExternalAccountId,
                            _tmpOrganizationId
                        )
                    } else {
                        // No matching card yields null rather than an exception.
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement is closed whether a card was found or not.
                    _stmt.close()
                }
            }

            else -> {
                // This branch looks up an invoice by external bill id. Unlike the other branches,
                // it fetches the converters only after a row is found.
                val _stmt = _connection.prepare("SELECT * FROM invoices WHERE externalBillId = ? LIMIT 1")
                try {
                    // externalId!! applies the same non-null requirement as index 1, and is still
                    // inside try.
                    _stmt.bindText(1, externalId!!)

                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCreditCardId = getColumnIndexOrThrow(_stmt, "creditCardId")
                    val _columnIndexOfCompetenceMonth = getColumnIndexOrThrow(_stmt, "competenceMonth")
                    val _columnIndexOfTotalCents = getColumnIndexOrThrow(_stmt, "totalCents")
                    val _columnIndexOfDueDate = getColumnIndexOrThrow(_stmt, "dueDate")
                    val _columnIndexOfPaidAmountCents = getColumnIndexOrThrow(_stmt, "paidAmountCents")
                    val _columnIndexOfPaidDate = getColumnIndexOrThrow(_stmt, "paidDate")
                    val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                    val _columnIndexOfExternalBillId = getColumnIndexOrThrow(_stmt, "externalBillId")
                    // _result is assigned on both paths below.
                    val _result: InvoiceEntity?
                    if (_stmt.step()) {
                        // The converters are fetched only after step() returns true, so a miss
                        // never touches dateConverters.
                        val databaseDateConverters = database.dateConverters

                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)

                        val _tmpCreditCardId: Long
                        _tmpCreditCardId = _stmt.getLong(_columnIndexOfCreditCardId)

                        val _tmpCompetenceMonth: YearMonth
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfCompetenceMonth)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfCompetenceMonth)
                        }
                        // competenceMonth is required; a null converter result throws
                        // IllegalStateException.
                        _tmpCompetenceMonth = databaseDateConverters.toYearMonth(_tmp) ?: error(
                            "Expected NON-NULL '${YearMonth::class.java.name}', but it was NULL."
                        )

                        val _tmpTotalCents: Long
                        _tmpTotalCents = _stmt.getLong(_columnIndexOfTotalCents)

                        val _tmpDueDate: LocalDate
                        val _tmp_1: String?
                        if (_stmt.isNull(_columnIndexOfDueDate)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(_columnIndexOfDueDate)
                        }
                        // dueDate is required in the same way.
                        _tmpDueDate = databaseDateConverters.toLocalDate(_tmp_1) ?: error(
                            "Expected NON-NULL '${LocalDate::class.java.name}', but it was NULL."
                        )

                        val _tmpPaidAmountCents: Long
                        _tmpPaidAmountCents = _stmt.getLong(_columnIndexOfPaidAmountCents)

                        val _tmpPaidDate: LocalDate?
                        val _tmp_2: String?
                        if (_stmt.isNull(_columnIndexOfPaidDate)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getText(_columnIndexOfPaidDate)
                        }
                        // paidDate may be null and is kept as is.
                        _tmpPaidDate = databaseDateConverters.toLocalDate(_tmp_2)

                        val _tmpIsDemo: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        // Any nonzero isDemo reads as true.
                        _tmpIsDemo = _tmp_3 != 0

                        val _tmpCreatedAt: Instant
                        val _tmp_4: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        // createdAt and updatedAt both throw if they convert to null.
                        _tmpCreatedAt = databaseDateConverters.toInstant(_tmp_4) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        val _tmpUpdatedAt: Instant
                        val _tmp_5: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = databaseDateConverters.toInstant(_tmp_5) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        // A row found here matched externalBillId = ? with non-null text, so this
                        // value is non-null for it, though it is still read through the nullable
                        // path.
                        val _tmpExternalBillId: String?
                        if (_stmt.isNull(_columnIndexOfExternalBillId)) {
                            _tmpExternalBillId = null
                        } else {
                            _tmpExternalBillId = _stmt.getText(_columnIndexOfExternalBillId)
                        }
                        // The positional arguments follow InvoiceEntity's parameter order, as in
                        // ChildQueries.
                        _result = InvoiceEntity(
                            _tmpId,
                            _tmpCreditCardId,
                            _tmpCompetenceMonth,
                            _tmpTotalCents,
                            _tmpDueDate,
                            _tmpPaidAmountCents,
                            _tmpPaidDate,
                            _tmpIsDemo,
                            _tmpCreatedAt,
                            _tmpUpdatedAt,
                            _tmpExternalBillId
                        )
                    } else {
                        // No matching invoice yields null.
                        _result = null
                    }
                    return _result
                } finally {
                    // The finally block closes the statement on every path.
                    _stmt.close()
                }
            }
        }
    }
}
