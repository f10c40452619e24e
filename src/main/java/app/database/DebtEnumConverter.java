/*
 * Implements the debt DAO over Room for both debts and their installments, and maps DebtKind,
 * DebtStatus and InstallmentStatus to and from their stored names. Lookups run read-only outside a
 * transaction, and every change runs writable inside one. Observed queries are flows tied to
 * either the debts table or the debt_installments table. Upserts for debts and for installments go
 * through two adapters built in the constructor, each pairing an insert helper with an update
 * helper.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.DebtEntity;
import app.debt.model.DebtInstallmentEntity;
import java.time.LocalDate;
import java.util.ArrayList;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.finance2.DebtKind;
import app.finance2.DebtStatus;
import app.finance2.InstallmentStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts the debt enums to and from their stored names.
 */
public final class DebtEnumConverter implements DebtDao {

    /**
     * Single instance created at class load; DebtTypeCompanion declares no members.
     */
    public static final DebtTypeCompanion Companion = new DebtTypeCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final RoomDatabase repository;

    /**
     * Plain insert helper, variant 0, which no method in this class calls. Variants 1 and 2 of the
     * same class form the insert halves of the two upsert adapters.
     */
    public final DebtEntityInsertAdapter insertAdapter;

    /**
     * Room's upsert adapter tries the insert first and falls back to the update helper when the
     * insert hits a unique-constraint conflict. upsertDebt is its only caller here.
     */
    public final EntityUpsertAdapter<Object> debtAction;

    /**
     * The same pairing for installments, built from insert variant 2 and update variant 1;
     * upsertInstallment is its only caller here.
     */
    public final EntityUpsertAdapter<Object> installmentAction;

    public DebtEnumConverter(RoomDatabase repository) {
        this.repository = repository;
        insertAdapter = new DebtEntityInsertAdapter(this, 0);
        debtAction = new EntityUpsertAdapter<>(new DebtEntityInsertAdapter(this, 1), new DebtEntityUpdateAdapter(this, 0));
        installmentAction = new EntityUpsertAdapter<>(new DebtEntityInsertAdapter(this, 2), new DebtEntityUpdateAdapter(this, 1));
    }

    /**
     * Converts stored text to DebtKind by exact, case-sensitive match on the seven names that
     * debtTypeName writes. A null value throws NullPointerException at the switch.
     */
    public static DebtKind parseDebtType(String value) {
        switch (value) {
            case "PERSON":
                return DebtKind.PERSON;
            case "FINANCING":
                return DebtKind.FINANCING;
            case "INSTALLMENT_PURCHASE":
                return DebtKind.INSTALLMENT_PURCHASE;
            case "LOAN":
                return DebtKind.LOAN;
            case "OTHER":
                return DebtKind.OTHER;
            case "OVERDUE_BILL":
                return DebtKind.OVERDUE_BILL;
            case "CREDIT_CARD":
                return DebtKind.CREDIT_CARD;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Accepts the four names that debtStatusName writes. Any other text throws
     * IllegalArgumentException naming the value.
     */
    public static DebtStatus parseDebtStatus(String value) {
        switch (value) {
            case "SETTLED":
                return DebtStatus.SETTLED;
            case "DUE_SOON":
                return DebtStatus.DUE_SOON;
            case "ON_TRACK":
                return DebtStatus.ON_TRACK;
            case "OVERDUE":
                return DebtStatus.OVERDUE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Converts the three names written by paymentStateName back to InstallmentStatus, e.g. "PAID"
     * becomes PAID.
     */
    public static InstallmentStatus parsePaymentState(String value) {
        switch (value) {
            case "PAID":
                return InstallmentStatus.PAID;
            case "PENDING":
                return InstallmentStatus.PENDING;
            case "RECONCILED":
                return InstallmentStatus.RECONCILED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Each stored name equals its constant name, so every kind round-trips through parseDebtType.
     * The converter parameter is not read.
     */
    public static final String debtTypeName(DebtEnumConverter converter, DebtKind kind) {
        switch (kind) {
            case OVERDUE_BILL:
                return "OVERDUE_BILL";
            case LOAN:
                return "LOAN";
            case OTHER:
                return "OTHER";
            case CREDIT_CARD:
                return "CREDIT_CARD";
            case INSTALLMENT_PURCHASE:
                return "INSTALLMENT_PURCHASE";
            case PERSON:
                return "PERSON";
            case FINANCING:
                return "FINANCING";
            default:
                // A null kind fails earlier, with NullPointerException at the switch.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Converts DebtStatus to its stored name for the four statuses; the converter parameter is not
     * read.
     */
    public static final String debtStatusName(DebtEnumConverter converter, DebtStatus status) {
        switch (status) {
            case DUE_SOON:
                return "DUE_SOON";
            case ON_TRACK:
                return "ON_TRACK";
            case SETTLED:
                return "SETTLED";
            case OVERDUE:
                return "OVERDUE";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Converts InstallmentStatus to its stored name, mirrored by parsePaymentState.
     */
    public static final String paymentStateName(DebtEnumConverter converter, InstallmentStatus status) {
        switch (status) {
            case PENDING:
                return "PENDING";
            case PAID:
                return "PAID";
            case RECONCILED:
                return "RECONCILED";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Flow<List<DebtEntity>> observeDebts() {
        // Whole-list flow built from DebtListQuery variant 1; it re-queries on each change to the
        // debts table.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debts"}, new DebtListQuery(this, 1));
    }

    @Override
    public Flow<DebtEntity> observeDebt(long id) {
        // Single-debt flow built from DebtQueryCallable variant 4; getDebt reads once through
        // variant 2 of the same class.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debts"}, new DebtQueryCallable(id, this, 4));
    }

    @Override
    public Object getDebt(long id, Continuation<? super DebtEntity> continuation) {
        return DBUtil.performSuspending(repository, true, false, new DebtQueryCallable(id, this, 2), (Continuation) continuation);
    }

    @Override
    public Object findByExternalId(String externalId, Continuation<? super DebtEntity> continuation) {
        // Selector 20 receives the external id; the lookup is read-only and runs outside a
        // transaction.
        return DBUtil.performSuspending(repository, true, false, new DaoCallDispatcher(20, externalId, this), (Continuation) continuation);
    }

    @Override
    public Object pendingSince(long since, Continuation<? super List<DebtEntity>> continuation) {
        // The since value fills the id slot of DebtQueryCallable variant 0.
        return DBUtil.performSuspending(repository, true, false, new DebtQueryCallable(since, this, 0), (Continuation) continuation);
    }

    @Override
    public Flow<List<DebtEntity>> observeSettledDebtsBetween(long fromMillis, long toMillis) {
        // Both bounds go to the query object unchanged, and the flow watches only the debts table.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debts"}, new SettledDebtsQueryCallable(fromMillis, toMillis, this));
    }

    @Override
    public Flow<List<DebtInstallmentEntity>> observeInstallments() {
        // No-argument form that uses DebtListQuery variant 0; the overload below passes a debtId
        // into DebtQueryCallable variant 1.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debt_installments"}, new DebtListQuery(this, 0));
    }

    @Override
    public Flow<List<DebtInstallmentEntity>> observeInstallments(long debtId) {
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debt_installments"}, new DebtQueryCallable(debtId, this, 1));
    }

    @Override
    public Flow<List<DebtInstallmentEntity>> observeInstallmentsOn(LocalDate date) {
        // The date object goes to dispatcher selector 23 as it is, and the flow re-emits after
        // each change to debt_installments.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"debt_installments"}, new DaoCallDispatcher(23, this, date));
    }

    @Override
    public Object getInstallment(long id, Continuation<? super DebtInstallmentEntity> continuation) {
        return DBUtil.performSuspending(repository, true, false, new DebtQueryCallable(id, this, 3), (Continuation) continuation);
    }

    @Override
    public Object insertDebt(DebtEntity debt, Continuation<? super Long> continuation) {
        // Runs dispatcher selector 19 writable inside a transaction; the Long result is whatever
        // that block returns.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(19, this, debt), (Continuation) continuation);
    }

    @Override
    public Object insertInstallment(DebtInstallmentEntity installment, Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(21, this, installment), (Continuation) continuation);
    }

    @Override
    public Object insertInstallments(List<DebtInstallmentEntity> installments, Continuation<? super Unit> continuation) {
        // The list is copied into a new ArrayList before the block is built, so later changes to
        // the caller's list do not reach this write.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(22, this, new ArrayList<>(installments)), (Continuation) continuation);
    }

    @Override
    public Object upsertDebt(DebtEntity debt, Continuation<? super Unit> continuation) {
        // The lambda upserts on the connection that Room supplies inside the transaction, then
        // returns Unit so the suspend call completes with Unit.
        return DBUtil.performSuspending(repository, false, true, connection -> {
            debtAction.upsert(connection, debt);
            return Unit.INSTANCE;
        }, (Continuation) continuation);
    }

    @Override
    public Object upsertInstallment(DebtInstallmentEntity installment, Continuation<? super Unit> continuation) {
        // Same shape as upsertDebt, but it goes through installmentAction.
        return DBUtil.performSuspending(repository, false, true, connection -> {
            installmentAction.upsert(connection, installment);
            return Unit.INSTANCE;
        }, (Continuation) continuation);
    }

    @Override
    public Object deleteInstallments(long debtId, Continuation<? super Unit> continuation) {
        // Deletes by debtId using EntityStatement variant 4. deleteDebt uses variant 5 and does
        // not run this statement itself.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(debtId, 4), (Continuation) continuation);
    }

    @Override
    public Object deleteDebt(long id, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 5), (Continuation) continuation);
    }

    @Override
    public Object linkExternalId(long id, String externalId, Continuation<? super Unit> continuation) {
        // ExternalIdUpdate receives the external id first and the row id second; variant 1 is used
        // here, and the goal DAO uses variant 2.
        return DBUtil.performSuspending(repository, false, true, new ExternalIdUpdate(externalId, id, 1), (Continuation) continuation);
    }
}
