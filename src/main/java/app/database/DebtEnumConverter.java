package app.database;

import app.action.ThrottledAction;
import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.finance2.DebtKind;
import app.finance2.DebtStatus;
import app.finance2.InstallmentStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts the debt enums to and from their stored names.
 */
public final class DebtEnumConverter {

    /**
     * Shared instance that holds no state; it is created once per class load.
     */
    public static final DebtTypeCompanion Companion = new DebtTypeCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final DebtInsertAdapter insertAdapter;

    public final ThrottledAction debtAction;

    public final ThrottledAction installmentAction;

    /**
     * The integer passed to each adapter picks its variant, so a constant may not be reused for
     * two roles.
     */
    public DebtEnumConverter(AppContainer repository) {
        this.repository = repository;
        insertAdapter = new DebtInsertAdapter(this, 0);
        // The debt and installment actions both take 2 as their first argument and pair an insert
        // adapter with an update adapter.
        debtAction = new ThrottledAction(2, new DebtInsertAdapter(this, 1), new DebtUpdateAdapter(this, 0));
        installmentAction = new ThrottledAction(2, new DebtInsertAdapter(this, 2), new DebtUpdateAdapter(this, 1));
    }

    /**
     * Exact, case-sensitive match on the stored name. An unknown name throws
     * IllegalArgumentException, and a null value throws before any case is tested.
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
     * A name such as "settled" in lower case is rejected, because only the exact constant names
     * are accepted.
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
     * Reads the names written by paymentStateName, so both methods must change together.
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
     * The returned text is what gets stored and must match the strings in parseDebtType. Renaming
     * a constant without updating both breaks reads of existing rows. The converter argument is
     * not used.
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
                // Reached only if DebtKind gains a constant that this switch does not list.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Must round-trip with parseDebtStatus.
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
}
