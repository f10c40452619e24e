/*
 * Fetches update info for "personal" and maps it to UpdateInfo. A non-positive versionCode, a
 * disallowed apkUrl or any thrown error becomes a failed Result instead of escaping.
 */
package app.download

class UpdateRepository(private val api: UpdateApi) {

    suspend fun fetchUpdateInfo(): Result<UpdateInfo> = runCatching {
        val dto = api.fetch("personal")
        require(dto.versionCode > 0) { "resposta sem versionCode" }
        require(UrlValidator.isAllowedUrl(dto.apkUrl)) {
            "apkUrl fora da política (https + host permitido)"
        }
        dto.toModel()
    }
}
