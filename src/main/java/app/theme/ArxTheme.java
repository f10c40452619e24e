package app.theme;

import app.lambdas.FunctionImpl;

import V.i0_2;
import V.k0_2;

import Y.k;
import Y.o0_2;
import Y.p_2;
import Y.q0_2;

import app.assistant.ScreenContent2;

import app.dashboard.ArxThemeUpdate;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import r0.F_2;
import r0.r_2;

public abstract class ArxTheme {
    public static final i0_2 darkColors;
    public static final i0_2 lightColors;
    public static final ArxSemanticColors darkSemantic;
    public static final ArxSemanticColors lightSemantic;

    static {
        // Arguments are positional colour roles, so reordering them changes which role gets which
        // colour.
        darkColors = k0_2.c(
                ArxPalette.color01, F_2.d(4279640330L), ArxPalette.color03, ArxPalette.color02, ArxPalette.color02,
                F_2.d(4279640330L), ArxPalette.color04, ArxPalette.color02, ArxPalette.color35, F_2.d(4294967295L),
                ArxPalette.color08, ArxPalette.color15, ArxPalette.color09, ArxPalette.color15, ArxPalette.color11,
                ArxPalette.color16, ArxPalette.color31, ArxPalette.color13, ArxPalette.color14, F_2.d(4278190080L),
                ArxPalette.color10, ArxPalette.color11, ArxPalette.color12, ArxPalette.color09, ArxPalette.color08
        );

        // Same role order as the dark scheme, plus two trailing arguments that the dark builder
        // does not take.
        lightColors = k0_2.f(
                ArxPalette.color05, F_2.d(4294967295L), ArxPalette.color07, ArxPalette.color04, ArxPalette.color06,
                F_2.d(4294967295L), F_2.d(4292669930L), ArxPalette.color04, ArxPalette.color35, F_2.d(4294967295L),
                ArxPalette.color17, ArxPalette.color23, ArxPalette.color18, ArxPalette.color23, ArxPalette.color19,
                ArxPalette.color24, ArxPalette.color32, ArxPalette.color21, ArxPalette.color22, F_2.d(4278190080L),
                F_2.d(4294047219L), ArxPalette.color19, ArxPalette.color20, F_2.d(4294573050L), F_2.d(4294967295L),
                599267344, 8
        );

        darkSemantic = new ArxSemanticColors(
                ArxPalette.color25,
                F_2.d(4290376398L),
                F_2.d(4279251743L),
                ArxPalette.color26,
                F_2.d(4281996562L),
                ArxPalette.color27,
                F_2.d(4282002960L),
                F_2.d(4280492057L),
                ArxPalette.color08
        );

        lightSemantic = new ArxSemanticColors(
                ArxPalette.color28,
                F_2.d(4278727964L),
                F_2.d(4291686361L),
                ArxPalette.color29,
                F_2.d(4294697182L),
                ArxPalette.color30,
                F_2.d(4294701011L),
                F_2.d(4281240182L),
                F_2.d(4280247896L)
        );

        // Further schemes are built here but never kept
        k0_2.c(
                ArxPalette.color46, ArxPalette.color39, ArxPalette.color47, F_2.d(4294958517L), F_2.d(4288464837L),
                ArxPalette.color39, ArxPalette.color41, F_2.d(4292339941L), F_2.d(4293174944L), ArxPalette.color39,
                ArxPalette.color39, ArxPalette.color44, ArxPalette.color40, ArxPalette.color44, ArxPalette.color41,
                ArxPalette.color45, ArxPalette.color31, ArxPalette.color43, ArxPalette.color41, F_2.d(4278190080L),
                ArxPalette.color41, ArxPalette.color42, ArxPalette.color42, ArxPalette.color40, ArxPalette.color39
        );

        k0_2.f(
                ArxPalette.color48, r_2.c, ArxPalette.color49, ArxPalette.color39, F_2.d(4284185981L),
                r_2.c, F_2.d(4292996328L), ArxPalette.color39, F_2.d(4289355093L), r_2.c,
                ArxPalette.color50, ArxPalette.color55, ArxPalette.color51, ArxPalette.color55, ArxPalette.color52,
                ArxPalette.color56, ArxPalette.color32, ArxPalette.color54, F_2.d(4292534233L), F_2.d(4278190080L),
                F_2.d(4293979363L), ArxPalette.color52, ArxPalette.color53, F_2.d(4294703603L), ArxPalette.color51,
                599267344, 8
        );

        new ArxSemanticColors(
                F_2.d(4287352996L),
                F_2.d(4291095504L),
                F_2.d(4279844139L),
                F_2.d(4294089359L),
                F_2.d(4283048222L),
                ArxPalette.color46,
                ArxPalette.color47,
                ArxPalette.color41,
                ArxPalette.color39
        );

        new ArxSemanticColors(
                F_2.d(4280841037L),
                F_2.d(4279385127L),
                F_2.d(4292210396L),
                F_2.d(4290004024L),
                F_2.d(4294368986L),
                F_2.d(4288962843L),
                F_2.d(4294370759L),
                ArxPalette.color48,
                F_2.d(4279649621L)
        );
    }

    /**
     * Selects dark or light colours and semantics, wires the system-bar update outside edit mode,
     * and provides the theme locals to content.
     */
    public static final void ArxThemeContent(final boolean darkTheme, final g0.c_2 content, p_2 composer, final int changed) {
        composer.X(2114087726);

        // Skips recomposition only when darkTheme is unchanged and the composer allows skipping.
        if ((((composer.h(darkTheme) ? 4 : 2) | changed) & 0x93) == 146 && composer.y()) {
            composer.O();
        }

        else {
            composer.Q();

            if ((changed & 1) != 0 && !composer.x()) {
                composer.O();
            }

            composer.q();

            i0_2 colors = darkTheme ? darkColors : lightColors;
            ArxSemanticColors semanticColors = darkTheme ? darkSemantic : lightSemantic;

            View view = (View) composer.k(AndroidCompositionLocals_androidKt.f);
            composer.V(-2099180862);

            // The update effect is skipped in edit mode because the preview view has no real
            // window.
            if (!view.isInEditMode()) {

                composer.V(-2099179473);

                boolean isChanged = composer.i(view) | composer.g(colors);
                Object rememberedValue = composer.I();

                // The update function is recreated only when the view or colour scheme changes;
                // otherwise the remembered one is reused.
                if (isChanged || rememberedValue == k.a) {
                    rememberedValue = new FunctionImpl(25, view, colors);
                    composer.g0(rememberedValue);
                }

                fc.a_2 updateFunction = (fc.a_2) rememberedValue;
                composer.p(false);

                Y.b_2.h(updateFunction, composer);
            }

            composer.p(false);

            // ArxSpacing and ArxDimensions hold constants, so new instances compare equal and do
            // not alter the provided values.
            Y.b_2.b(
                    new o0_2[]{
                            ArxTextStyles.headlineStyle.a(semanticColors),
                            ArxTextStyles.bodyStyle.a(new ArxSpacing()),
                            ArxShapes.shapes.a(new ArxDimensions())
                            },
                    g0.d_2.e(
                            -1336565778, new ScreenContent2(8, colors, content), composer
                    ),
                    composer,
                    56
            );
        }

        // Registers a restart lambda with the same arguments so this scope can recompose on its
        // own.
        q0_2 scope = composer.r();

        if (scope != null) {
            scope.d = new ArxThemeUpdate(darkTheme, content, changed);
        }
    }
}
