/*
 * Draws one fixed text string through V.C4_2.b, picked by index. Five shared instances cover
 * indexes 0 to 4, and any index other than 0 to 3 draws the last string. Each branch first reads
 * the change flag and may call composer.O() instead of drawing.
 */
package app.notifications;

/**
 * Text lambdas showing fixed app information.
 */
public final class PreviewComposables implements fc.e_2 {

    public static final PreviewComposables developerPreview = new PreviewComposables(0);
    public static final PreviewComposables lumiPreview = new PreviewComposables(1);
    public static final PreviewComposables versionPreview = new PreviewComposables(2);
    public static final PreviewComposables releasePreview = new PreviewComposables(3);
    public static final PreviewComposables localPreview = new PreviewComposables(4);

    /**
     * index is not range-checked; it only steers the switch in invoke.
     */
    public final int index;

    public PreviewComposables(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer2, Object changedFlag2) {
        switch (index) {
            case 0:
                Y.p_2 composer = (Y.p_2) composer2;
                int changedFlag = ((Number) changedFlag2).intValue();
                // Only the low two bits of the flag matter. When they equal 2 and composer.y() is
                // true, the text call is skipped. For example, flag 6 (low bits 10) skips, while
                // flag 3 draws.
                if ((changedFlag & 3) == 2 && composer.y()) composer.O();
                else V.C4_2.b("Fernhollow Labs",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Rb.A_2.a;

            case 1:
                composer = (Y.p_2) composer2;
                changedFlag = ((Number) changedFlag2).intValue();
                if ((changedFlag & 3) == 2 && composer.y()) composer.O();
                else V.C4_2.b("Lumi",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Rb.A_2.a;

            case 2:
                composer = (Y.p_2) composer2;
                changedFlag = ((Number) changedFlag2).intValue();
                // The version and build strings pass 0 rather than 6 in the argument right after
                // the composer, unlike cases 0, 1 and the default.
                if ((changedFlag & 3) == 2 && composer.y()) composer.O();
                else V.C4_2.b("1.3.7 (44)",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return Rb.A_2.a;

            case 3:
                composer = (Y.p_2) composer2;
                changedFlag = ((Number) changedFlag2).intValue();
                if ((changedFlag & 3) == 2 && composer.y()) composer.O();
                else V.C4_2.b("release", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return Rb.A_2.a;

            default:
                composer = (Y.p_2) composer2;
                changedFlag = ((Number) changedFlag2).intValue();
                if ((changedFlag & 3) == 2 && composer.y()) composer.O();
                else V.C4_2.b("Local (Room, no aparelho)",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Rb.A_2.a;
        }
    }
}
