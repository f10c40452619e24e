/*
 * Forwards FingerprintManager callbacks to the q.t_2 found in the d field of holder.a. Errors go
 * straight to its a method. Failures and help messages set D_2 values on the u_2 behind its
 * reference, creating each D_2 on first use. Success unwraps the CryptoObject and passes a q.r_2
 * to b.
 */
package fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.lifecycle.D_2;

import g0.i_2;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import k6.h_2;

import q.r_2;
import q.t_2;
import q.u_2;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final h_2 holder;

    public FingerprintCallback(h_2 handler) {
        this.holder = handler;
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationError(int n, CharSequence charSequence) {
        ((t_2) ((i_2) this.holder.a).d).a(n, charSequence);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationFailed() {
        Reference stateRef = ((t_2) ((i_2) this.holder.a).d).a;
        // A failed attempt is recorded only while the referenced state exists and its l flag is
        // true; otherwise it is dropped.
        if (stateRef.get() != null && ((u_2) stateRef.get()).l) {
            u_2 state = (u_2) stateRef.get();
            if (state.t == null) {
                state.t = new D_2();
            }
            u_2.j(state.t, Boolean.TRUE);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationHelp(int n, CharSequence charSequence) {
        Reference stateRef = ((t_2) ((i_2) this.holder.a).d).a;
        // Help text is forwarded whenever the referenced state exists, without the l check used
        // for failures.
        if (stateRef.get() != null) {
            u_2 state = (u_2) stateRef.get();
            if (state.s == null) {
                state.s = new D_2();
            }
            u_2.j(state.s, charSequence);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        i_2 syncItem;
        FingerprintManager.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
        // The parts are checked in the order cipher, signature, MAC, and only the first non-null
        // one is kept. With no CryptoObject, or none of the three set, syncItem is null.
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                syncItem = new i_2(cryptoObject.getCipher());
            } else if (cryptoObject.getSignature() != null) {
                syncItem = new i_2(cryptoObject.getSignature());
            } else if (cryptoObject.getMac() != null) {
                syncItem = new i_2(cryptoObject.getMac());
            } else {
                syncItem = null;
            }
        } else {
            syncItem = null;
        }
        h_2 handler = this.holder;
        handler.getClass();
        B4.u_2 paymentService = null;
        if (syncItem != null) {
            // The kept part is read back from syncItem's c, b and d fields in the same order;
            // paymentService stays null when none is set.
            Cipher cipher = (Cipher) syncItem.c;
            if (cipher != null) {
                paymentService = new B4.u_2(cipher);
            } else {
                Signature signature = (Signature) syncItem.b;
                if (signature != null) {
                    paymentService = new B4.u_2(signature);
                } else {
                    Mac mac = (Mac) syncItem.d;
                    if (mac != null) {
                        paymentService = new B4.u_2(mac);
                    }
                }
            }
        }
        // The result is built and delivered even when paymentService is null, so a success without
        // a crypto object still reaches b.
        r_2 result = new r_2(paymentService, 2);
        ((t_2) ((i_2) handler.a).d).b(result);
    }
}
