package app.more

import V.C4_2

import Y.p_2

import E.o0_2

object EntendiButtonContent : (o0_2, p_2, Int) -> Unit {
    override fun invoke(scope: o0_2, composer: p_2, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.O()
        } else {
            // Trailing 131070 is a default-parameter mask marking all arguments after the text as
            // defaults.
            C4_2.b("Entendi", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
    }
}
