/*
 * Holds nothing. clearAll returns at once with no side effects.
 */
package app.wallet

/**
 * The wallet PINs that logout clears. No code of this build stores a wallet PIN, so there is
 * nothing to clear.
 */
object WalletPinStore {
    fun clearAll() {}
}
