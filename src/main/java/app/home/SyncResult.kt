package app.home

/** What one Open Finance import brought: connections, accounts and transactions handed to the database. */
data class SyncResult(val connections: Int, val accounts: Int, val importedCount: Int)
