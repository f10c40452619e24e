/*
 * Implements two three-argument steps selected by variant. b builds a fresh instance with the same
 * variant, stores its inputs in value and flag, and runs invokeSuspend on it with Rb.A_2.a right
 * away. Variant 0 combines a List and a Boolean into a ChatListState. Any other variant tests a
 * Boolean and a BankPlanDto's code and returns a Boolean, and each branch returns its result
 * directly.
 */
package app.assistant;

import com.landevan.financas.data.remote.dto.BankPlanDto;

import java.util.List;

public final class PlanCheckContinuation extends Xb.i_2 implements fc.f_2 {
    /**
     * flag and value are filled only on the instance that b creates, never on the receiver, so
     * invokeSuspend reads them only on that new instance.
     */
    public boolean flag;
    public Object value;
    public final int variant;

    public PlanCheckContinuation(int arity, Vb.d_2 continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                {
                    boolean booleanValue = ((Boolean) obj2).booleanValue();
                    Vb.d_2 continuation = (Vb.d_2) obj3;
                    // Passing the same variant makes the new instance take the matching branch in
                    // invokeSuspend.
                    PlanCheckContinuation planCheckContinuation = new PlanCheckContinuation(3, continuation, 0);
                    planCheckContinuation.value = (List) obj;
                    planCheckContinuation.flag = booleanValue;
                    return planCheckContinuation.invokeSuspend(Rb.A_2.a);
                }
            default:
                {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    Vb.d_2 continuation = (Vb.d_2) obj3;
                    PlanCheckContinuation planCheckContinuation = new PlanCheckContinuation(3, continuation, 1);
                    planCheckContinuation.flag = booleanValue;
                    planCheckContinuation.value = (BankPlanDto) obj2;
                    return planCheckContinuation.invokeSuspend(Rb.A_2.a);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    Wb.a_2 coroutineSingletons = Wb.a_2.COROUTINE_SUSPENDED;
                    i3.f_2.J(obj);
                    List list = (List) this.value;
                    boolean enabled = this.flag;
                    return new ChatListState(list, enabled);
                }
            default:
                {
                    Wb.a_2 coroutineSingletons = Wb.a_2.COROUTINE_SUSPENDED;
                    i3.f_2.J(obj);
                    boolean enabled = this.flag;
                    // A null bankPlanDto becomes a null code before the Sb.m_2.f0 test against
                    // {"plus", "pro"}, so no NullPointerException occurs here. When flag is false,
                    // && skips that test and the result is false.
                    BankPlanDto bankPlanDto = (BankPlanDto) this.value;
                    // true unless the current plan is one of the paid tiers
                    return Boolean.valueOf(enabled && !Sb.m_2.f0((Iterable) Sb.l_2.W0(new String[]{"plus", "pro"}), bankPlanDto != null ? bankPlanDto.code : null));
                }
        }
    }
}
