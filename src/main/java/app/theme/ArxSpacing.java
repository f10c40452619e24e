package app.theme;

import A.h_2;

import f0.c_2;

import g1.f_2;

import Y.f0_2;

/**
 * Spacing scale in dp; screen reuses the lg value of 24.
 */
public final class ArxSpacing {
    public final float xxs;
    public final float xs;
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;
    public final float xxl;
    public final float screen;

    public ArxSpacing() {
        this.xxs = 4;
        this.xs = 10;
        this.sm = 16;
        this.md = 20;
        this.lg = 24;
        this.xl = 32;
        this.xxl = 40;
        this.screen = 24;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference falls through to the final return true.
        if (this == object) {}

        else if (!(object instanceof ArxSpacing)) {
            return false;
        }

        else {
            ArxSpacing that = (ArxSpacing) object;

            return f_2.a(this.xxs, that.xxs)
                    && f_2.a(this.xs, that.xs)
                    && f_2.a(this.sm, that.sm)
                    && f_2.a(this.md, that.md)
                    && f_2.a(this.lg, that.lg)
                    && f_2.a(this.xl, that.xl)
                    && f_2.a(this.xxl, that.xxl)
                    && f_2.a(this.screen, that.screen);
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // 31-multiplier chain over the eight fields; screen is added last without multiplying.
        int result = Float.hashCode(this.xxs) * 31;
        result = c_2.b(this.xs, result, 31);
        result = c_2.b(this.sm, result, 31);
        result = c_2.b(this.md, result, 31);
        result = c_2.b(this.lg, result, 31);
        result = c_2.b(this.xl, result, 31);
        result = c_2.b(this.xxl, result, 31);

        return Float.hashCode(this.screen) + result;
    }

    @Override
    public final String toString() {
        String xxsDp = f_2.b(this.xxs);
        String xsDp = f_2.b(this.xs);
        String smDp = f_2.b(this.sm);
        String mdDp = f_2.b(this.md);
        String lgDp = f_2.b(this.lg);
        String xlDp = f_2.b(this.xl);
        String xxlDp = f_2.b(this.xxl);
        String screenDp = f_2.b(this.screen);

        StringBuilder stringBuilder = h_2.n(
                "ArxSpacing(xxs=", xxsDp, ", xs=", xsDp, ", sm="
        );
        h_2.s(stringBuilder, smDp, ", md=", mdDp, ", lg=");
        h_2.s(stringBuilder, lgDp, ", xl=", xlDp, ", xxl=");

        return f0_2.l(stringBuilder, xxlDp, ", screen=", screenDp, ")");
    }
}
