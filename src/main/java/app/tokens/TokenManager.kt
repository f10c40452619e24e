package app.tokens

import ryw.CacheKey
import ryw.RywData
import ryw.api.TokenKey
import ryw.api.TokenStore
import ryw.model.TokenScope

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenManager : TokenStore {
    val mutex = Mutex()
    val indexedTokens = LinkedHashMap<String, MutableMap<TokenScope, RywData>>()
    val tokens = ArrayList<Pair<TokenKey, CompletableDeferred<RywData?>>>()

    // Completes every waiting request whose key already has a user token, using the
    // greater of its user and subscription tokens, and drops it from the waiting list.
    fun pruneTokens() {
        // Removal is deferred to after the loop to avoid modifying the list while iterating.
        val toBeRemoved = ArrayList<Pair<TokenKey, CompletableDeferred<RywData?>>>()
        for ((book, token) in tokens) {
            val cacheKey = book as CacheKey
            var bookTokens = indexedTokens[cacheKey.key]
            if (bookTokens == null) continue
            // A waiting request stays queued until a user token exists; a subscription token alone
            // does not complete it.
            if (bookTokens[TokenScope.USER] == null) continue
            bookTokens = indexedTokens[cacheKey.key]
            // Picks the larger rywToken, e.g. user 5 and subscription 7 yields the subscription
            // entry.
            val proposedToken: RywData? = bookTokens?.let {
                listOfNotNull(it[TokenScope.USER], it[TokenScope.SUBSCRIPTION]).maxByOrNull { data -> data.rywToken }
            }
            if (!token.isCompleted) {
                token.complete(proposedToken)
            }
            toBeRemoved.add(Pair(book, token))
        }
        tokens.removeAll(toBeRemoved)
    }

    suspend fun addToken(book: CacheKey): CompletableDeferred<RywData?> {
        // Adding and pruning under the lock keeps the list and index consistent with concurrent
        // stores.
        mutex.withLock {
            val token = CompletableDeferred<RywData?>()
            tokens.add(Pair(book, token))
            // Prunes immediately so a key that already has a user token completes at once.
            pruneTokens()
            return token
        }
    }

    /**
     * Completes every waiting request with null and empties the list, under the lock like the
     * others.
     */
    suspend fun clearTokens(): Unit = mutex.withLock {
        val pruned = ArrayList<Pair<TokenKey, CompletableDeferred<RywData?>>>()
        for ((book, token) in tokens) {
            if (!token.isCompleted) {
                token.complete(null)
            }
            pruned.add(Pair(book, token))
        }
        tokens.removeAll(pruned)
    }

    /**
     * @brief Store book token in internal structure
     */
    suspend fun storeToken(userId: String, account: TokenScope, bookToken: RywData) {
        mutex.withLock {
            // A later token for the same user and scope replaces the earlier one.
            indexedTokens.getOrPut(userId) { LinkedHashMap<TokenScope, RywData>() }[account] = bookToken
            pruneTokens()
        }
    }
}
