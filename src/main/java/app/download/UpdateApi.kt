/*
 * A Retrofit suspend GET of app/update, with the edition sent as a query parameter.
 */
package app.download

import com.landevan.financas.update.UpdateInfoDto
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's update-info endpoint, called through the update client (no session token, long
 * timeouts).
 */
interface UpdateApi {
    @GET("app/update")
    suspend fun fetch(@Query("edition") edition: String): UpdateInfoDto
}
