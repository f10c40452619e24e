package app.assistant;

public final class LaunchAction implements fc.a_2 {
    public final e.h_2 launcher;
    public final int variant;

    public LaunchAction(e.h_2 launcher, int variant) {
        this.variant = variant;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 sends a built request, variant 1 a wildcard MIME filter, and any other
                // variant asks for the notification permission.
                g.h_2 request = new g.h_2();
                request.a = h.e_2.a;
                this.launcher.b0(request);
                break;
            case 1:
                this.launcher.b0(new String[]{"*/*"});
                break;
            default:
                this.launcher.b0("android.permission.POST_NOTIFICATIONS");
                break;
        }
        return Rb.A_2.a;
    }
}
