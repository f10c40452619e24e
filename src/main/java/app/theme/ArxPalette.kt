/*
 * Holds the raw colour constants that ArxTheme assembles into its colour schemes and semantic
 * sets. Nothing here assigns a role, so a colour's meaning comes only from where ArxTheme passes
 * it.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Packed ARGB ints converted to colour longs; color11 and color14 share one value, as the
 * duplicate literal shows.
 */
object ArxPalette {
    /**
     * Fields initialise in source order the first time the object is accessed, so ArxTheme's init
     * reads them fully set.
     */
    val color01 = Color(4290179692L)
    val color02 = Color(4292081574L)
    val color03 = Color(4281022999L)
    val color04 = Color(4279251499L)
    val color05 = Color(4280247896L)
    val color06 = Color(4281240182L)
    val color07 = Color(4291686371L)
    val color08 = Color(4279505681L)
    val color09 = Color(4279966231L)
    val color10 = Color(4280426267L)
    val color11 = Color(4280952611L)
    val color12 = Color(4281478697L)
    val color13 = Color(4281873456L)
    val color14 = Color(4280952611L)
    val color15 = Color(4294046191L)
    val color16 = Color(4289506470L)
    val color17 = Color(4294375669L)
    val color18 = Color(4294967295L)

    init {
        Color(4294967295L)
    }

    /**
     * Although these are declared after the init block, they are still set during that same first
     * access, before any reader can see them.
     */
    val color19 = Color(4293521385L)
    val color20 = Color(4292732894L)
    val color21 = Color(4292403929L)
    val color22 = Color(4293390056L)
    val color23 = Color(4279509277L)
    val color24 = Color(4283721051L)
    val color25 = Color(4285520783L)
    val color26 = Color(4294544514L)
    val color27 = Color(4294099278L)
    val color28 = Color(4279599165L)
    val color29 = Color(4291114283L)
    val color30 = Color(4288308224L)
    val color31 = Color(4294097077L)
    val color32 = Color(4289930782L)
    val color33 = Color(4288731478L)
    val color34 = Color(4294203665L)
    val color35 = Color(4283592703L)
    val color36 = Color(4288371958L)
    val color37 = Color(4281713896L)
    val color38 = Color(4294007370L)
    val color39 = Color(4279049767L)
    val color40 = Color(4279577397L)
    val color41 = Color(4280367941L)
    val color42 = Color(4281027157L)
    val color43 = Color(4282407010L)
    val color44 = Color(4294242535L)
    val color45 = Color(4290167490L)
    val color46 = Color(4294096493L)
    val color47 = Color(4284105513L)
    val color48 = Color(4280111970L)
    val color49 = Color(4292339941L)
    val color50 = Color(4294242792L)
    val color51 = Color(4294966776L)
    val color52 = Color(4293386966L)
    val color53 = Color(4292531657L)
    val color54 = Color(4291350731L)
    val color55 = Color(4279446069L)
    val color56 = Color(4284378480L)
}
