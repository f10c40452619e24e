/*
 * Builds the chat send button's one icon, picking among three states by checking isRecording first
 * and canSend second. Each branch takes a vector cached in a static field, builds and caches it on
 * first use, and reads a tint from the V.i0_2 at composer.k(V.k0_2.a). It then packs vector,
 * Portuguese description and tint into an Rb.q_2, which a single V.d2_2.b call consumes. The
 * low-two-bits and composer.y() check decides whether any of this runs or only composer.O() is
 * called.
 */
package app.assistant;

import java.util.ArrayList;

public final class SendButtonContent implements fc.e_2 {
    public final boolean canSend;
    public final boolean isRecording;

    /**
     * Parameters come in the order isRecording then canSend, the reverse of the field order. When
     * both are true, isRecording wins and the Stop icon is shown.
     */
    public SendButtonContent(boolean isRecording, boolean canSend) {
        this.isRecording = isRecording;
        this.canSend = canSend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Rb.q_2 iconSpec;
        Y.p_2 composer = (Y.p_2) obj;
        // Example: a second argument of 2 with composer.y() true goes to O() and builds nothing;
        // 0, 1 or 3 always run the branches.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
            // icon, description and tint: stop while recording, send when there is input, mic otherwise
            if (this.isRecording) {
                // Each branch calls composer.V with its own int before its work and
                // composer.p(false) after it, so the three paths differ only in that int and in
                // what they build.
                composer.V(-1776376487);
                // The vector is built only while the static B0.c_2.e is null and is then stored
                // there, so every later call reuses that one object.
                x0.f_2 imageVector = B0.c_2.e;
                if (imageVector == null) {
                    x0.e_2 imageVectorBuilder = new x0.e_2("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int defaultValue = x0.G_2.a;
                    long fillColor = r0.r_2.b;
                    ArrayList pathNodes = new ArrayList(32);
                    pathNodes.add(new x0.n_2(6.0f, 6.0f));
                    pathNodes.add(new x0.t_2(12.0f));
                    pathNodes.add(new x0.z_2(12.0f));
                    pathNodes.add(new x0.l_2(6.0f));
                    pathNodes.add(x0.j_2.c);
                    x0.e_2.a(imageVectorBuilder, pathNodes, new r0.K_2(fillColor));
                    imageVector = imageVectorBuilder.b();
                    B0.c_2.e = imageVector;
                }
                // Tint is field x of the V.i0_2 read here; the send branch reads field b and the
                // mic branch field s from the same kind of object.
                long tint = ((V.i0_2) composer.k(V.k0_2.a)).x;
                iconSpec = new Rb.q_2(imageVector, "Parar e enviar", new r0.r_2(tint));
                composer.p(false);
            } else if (this.canSend) {
                composer.V(-1776373056);
                x0.f_2 imageVector = m6.b_2.a_4;
                if (imageVector == null) {
                    // This builder passes true for its boolean argument, where the Stop and Mic
                    // builders pass false.
                    x0.e_2 imageVectorBuilder = new x0.e_2("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                    int defaultValue = x0.G_2.a;
                    long fillColor = r0.r_2.b;
                    ArrayList pathNodes = new ArrayList(32);
                    pathNodes.add(new x0.n_2(2.01f, 21.0f));
                    pathNodes.add(new x0.m_2(23.0f, 12.0f));
                    pathNodes.add(new x0.m_2(2.01f, 3.0f));
                    pathNodes.add(new x0.m_2(2.0f, 10.0f));
                    pathNodes.add(new x0.u_2(15.0f, 2.0f));
                    pathNodes.add(new x0.u_2(-15.0f, 2.0f));
                    pathNodes.add(x0.j_2.c);
                    x0.e_2.a(imageVectorBuilder, pathNodes, new r0.K_2(fillColor));
                    imageVector = imageVectorBuilder.b();
                    // Caching in m6.b_2.a_4 means these path nodes are built at most once while
                    // that field stays non-null.
                    m6.b_2.a_4 = imageVector;
                }
                long tint = ((V.i0_2) composer.k(V.k0_2.a)).b;
                iconSpec = new Rb.q_2(imageVector, "Enviar", new r0.r_2(tint));
                composer.p(false);
            } else {
                composer.V(-1776369537);
                x0.f_2 imageVector = B6.u0_2.d;
                if (imageVector == null) {
                    x0.e_2 imageVectorBuilder = new x0.e_2("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int defaultValue = x0.G_2.a;
                    long fillColor = r0.r_2.b;
                    // The mic shape is built through Da.b_2 calls and its a list goes to x0.e_2.a,
                    // whereas the other two icons put node objects straight into an ArrayList of
                    // capacity 32.
                    Da.b_2 pathBuilder = new Da.b_2(1);
                    pathBuilder.i(12.0f, 14.0f);
                    pathBuilder.d(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f);
                    pathBuilder.g(15.0f, 5.0f);
                    pathBuilder.d(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f);
                    pathBuilder.j(9.0f, 3.34f, 9.0f, 5.0f);
                    pathBuilder.m(6.0f);
                    pathBuilder.d(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f);
                    pathBuilder.b();
                    pathBuilder.i(17.3f, 11.0f);
                    pathBuilder.d(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f);
                    pathBuilder.j(6.7f, 14.0f, 6.7f, 11.0f);
                    pathBuilder.g(5.0f, 11.0f);
                    pathBuilder.d(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f);
                    pathBuilder.g(11.0f, 21.0f);
                    pathBuilder.f(2.0f);
                    pathBuilder.m(-3.28f);
                    pathBuilder.d(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f);
                    pathBuilder.f(-1.7f);
                    pathBuilder.b();
                    x0.e_2.a(imageVectorBuilder, pathBuilder.a, new r0.K_2(fillColor));
                    imageVector = imageVectorBuilder.b();
                    B6.u0_2.d = imageVector;
                }
                long tint = ((V.i0_2) composer.k(V.k0_2.a)).s;
                // The description strings are Portuguese like the rest of the chat text, and the
                // button's description changes with the state.
                iconSpec = new Rb.q_2(imageVector, "Gravar áudio", new r0.r_2(tint));
                composer.p(false);
            }
            // Only iconSpec crosses from the branches to this call: a is the vector, b the
            // description, and c an r0.r_2 whose a field gives the raw long tint.
            V.d2_2.b((x0.f_2) iconSpec.a, (String) iconSpec.b, androidx.compose.foundation.layout.c_2.k(k0.o_2.a, 20), ((r0.r_2) iconSpec.c).a, composer, 384, 0);
        } else {
            composer.O();
        }
        return Rb.A_2.a;
    }
}
