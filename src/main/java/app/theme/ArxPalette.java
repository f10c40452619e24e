package app.theme;

import r0.F_2;

/**
 * Packed ARGB ints converted to colour longs; color11 and color14 share one value, as the
 * duplicate literal shows.
 */
public abstract class ArxPalette {
    public static final long color01 = F_2.d(4290179692L);
    public static final long color02 = F_2.d(4292081574L);
    public static final long color03 = F_2.d(4281022999L);
    public static final long color04 = F_2.d(4279251499L);
    public static final long color05 = F_2.d(4280247896L);
    public static final long color06 = F_2.d(4281240182L);
    public static final long color07 = F_2.d(4291686371L);
    public static final long color08 = F_2.d(4279505681L);
    public static final long color09 = F_2.d(4279966231L);
    public static final long color10 = F_2.d(4280426267L);
    public static final long color11 = F_2.d(4280952611L);
    public static final long color12 = F_2.d(4281478697L);
    public static final long color13 = F_2.d(4281873456L);
    public static final long color14 = F_2.d(4280952611L);
    public static final long color15 = F_2.d(4294046191L);
    public static final long color16 = F_2.d(4289506470L);
    public static final long color17 = F_2.d(4294375669L);
    public static final long color18 = F_2.d(4294967295L);

    static {
        F_2.d(4294967295L);
    }

    public static final long color19 = F_2.d(4293521385L);
    public static final long color20 = F_2.d(4292732894L);
    public static final long color21 = F_2.d(4292403929L);
    public static final long color22 = F_2.d(4293390056L);
    public static final long color23 = F_2.d(4279509277L);
    public static final long color24 = F_2.d(4283721051L);
    public static final long color25 = F_2.d(4285520783L);
    public static final long color26 = F_2.d(4294544514L);
    public static final long color27 = F_2.d(4294099278L);
    public static final long color28 = F_2.d(4279599165L);
    public static final long color29 = F_2.d(4291114283L);
    public static final long color30 = F_2.d(4288308224L);
    public static final long color31 = F_2.d(4294097077L);
    public static final long color32 = F_2.d(4289930782L);
    public static final long color33 = F_2.d(4288731478L);
    public static final long color34 = F_2.d(4294203665L);
    public static final long color35 = F_2.d(4283592703L);
    public static final long color36 = F_2.d(4288371958L);
    public static final long color37 = F_2.d(4281713896L);
    public static final long color38 = F_2.d(4294007370L);
    public static final long color39 = F_2.d(4279049767L);
    public static final long color40 = F_2.d(4279577397L);
    public static final long color41 = F_2.d(4280367941L);
    public static final long color42 = F_2.d(4281027157L);
    public static final long color43 = F_2.d(4282407010L);
    public static final long color44 = F_2.d(4294242535L);
    public static final long color45 = F_2.d(4290167490L);
    public static final long color46 = F_2.d(4294096493L);
    public static final long color47 = F_2.d(4284105513L);
    public static final long color48 = F_2.d(4280111970L);
    public static final long color49 = F_2.d(4292339941L);
    public static final long color50 = F_2.d(4294242792L);
    public static final long color51 = F_2.d(4294966776L);
    public static final long color52 = F_2.d(4293386966L);
    public static final long color53 = F_2.d(4292531657L);
    public static final long color54 = F_2.d(4291350731L);
    public static final long color55 = F_2.d(4279446069L);
    public static final long color56 = F_2.d(4284378480L);
}
