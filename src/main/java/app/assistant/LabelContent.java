/*
 * Draws its stored label through V.C4_2.b, and variant only chooses between near-identical
 * branches. invoke casts its first argument to Y.p_2 and reads the low two bits of its second
 * argument as a Number. Seven branches (0, 1, 3, 4, 5, 6 and default) make the same call with
 * default arguments and mask 131070. Only variant 2 reads a V.J4_2 from composer.k(V.K4.a), passes
 * its k field as the thirteenth argument and uses mask 65534.
 */
package app.assistant;

public final class LabelContent implements fc.e_2 {
    public final int variant;
    public final String label;

    /**
     * Any int is accepted as variant; values outside 0 to 6 go to the default branch, which
     * behaves like the plain branches.
     */
    public LabelContent(String label, int variant) {
        this.variant = variant;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch sets this to Rb.A_2.a, so invoke returns the same value whichever variant
        // runs.
        Object unit;
        // each case skips recomposition when nothing changed
        switch (this.variant) {
            case 0:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    // The label is drawn when the low two bits are not 2, or when composer.y() is
                    // false. Only bits equal to 2 together with y() true lead to O(). For example,
                    // 6 & 3 is 2, so the result then depends on y(); 7 & 3 is 3, so it always
                    // draws.
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 1:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 2:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        // This is the only branch that reads from composer before drawing; the
                        // value at key V.K4.a must be a V.J4_2 or the cast throws.
                        V.J4_2 typography = (V.J4_2) composer.k(V.K4.a);
                        // Mask 65534 differs from the 131070 used elsewhere only in the 65536 bit
                        // (131070 = 65534 + 65536), and this is also the only call that fills the
                        // thirteenth slot.
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, typography.k, composer, 0, 0, 65534);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 3:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 4:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 5:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            case 6:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
            default:
                {
                    Y.p_2 composer = (Y.p_2) obj;
                    if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
                        V.C4_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.O();
                    }
                    unit = Rb.A_2.a;
                    break;
                }
        }
        return unit;
    }
}
