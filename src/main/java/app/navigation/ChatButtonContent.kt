/*
 * Supplies the body of an fc.f_2 lambda that, unless the skip branch is taken, passes the fixed
 * label "Conversar com a Lumi" and the composer to C4_2.b, with every other argument left null,
 * zero or false.
 */
package app.navigation

import V.C4_2
import Y.p_2

object ChatButtonContent : fc.f_2 {

    override fun b(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as p_2
        // With flags 16, masking with 0x11 gives 16, so skipping is possible; with flags 17 the
        // mask gives 17, so the else branch always runs.
        val flags = (changed as Number).toInt()
        // Skips recomposition when nothing changed and the composer allows skipping
        if ((flags and 0x11) == 16 && composer.y()) {
            composer.O()
        } else {
            C4_2.b(
                "Conversar com a Lumi",
                null,
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                6,
                0,
                131070,
            )
        }
        // The interface method returns Any?, so Unit is returned on both paths.
        return Unit
    }
}
