package app.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.landevan.financas.data.remote.dto.AiChatRequestDto
import com.landevan.financas.data.remote.dto.AiChatResponseDto
import com.landevan.financas.data.remote.dto.AppConfigDto
import com.landevan.financas.data.remote.dto.AuthResponseDto
import com.landevan.financas.data.remote.dto.BankItemsResponseDto
import com.landevan.financas.data.remote.dto.BankPlanDto
import com.landevan.financas.data.remote.dto.BillingCheckoutRequestDto
import com.landevan.financas.data.remote.dto.BillingCheckoutResponseDto
import com.landevan.financas.data.remote.dto.ConnectTokenRequestDto
import com.landevan.financas.data.remote.dto.ConnectTokenResponseDto
import com.landevan.financas.data.remote.dto.FeedbackDto
import com.landevan.financas.data.remote.dto.ForgotRequestDto
import com.landevan.financas.data.remote.dto.GoogleLoginRequestDto
import com.landevan.financas.data.remote.dto.LinkItemRequestDto
import com.landevan.financas.data.remote.dto.LinkItemResponseDto
import com.landevan.financas.data.remote.dto.LoginRequestDto
import com.landevan.financas.data.remote.dto.MalvoAccountsResponseDto
import com.landevan.financas.data.remote.dto.MalvoBillsResponseDto
import com.landevan.financas.data.remote.dto.MalvoTransactionsResponseDto
import com.landevan.financas.data.remote.dto.MeResponseDto
import com.landevan.financas.data.remote.dto.NewsletterRequestDto
import com.landevan.financas.data.remote.dto.OkResponseDto
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import com.landevan.financas.data.remote.dto.OnboardingSubmitResponseDto
import com.landevan.financas.data.remote.dto.OrganizationDto
import com.landevan.financas.data.remote.dto.RemovedResponseDto
import com.landevan.financas.data.remote.dto.SignupRequestDto
import com.landevan.financas.data.remote.dto.SyncPullResponseDto
import com.landevan.financas.data.remote.dto.SyncPushRequestDto
import com.landevan.financas.data.remote.dto.SyncPushResponseDto


/**
 * Every call is a suspend function. Each path is relative, with no
 * leading slash.
 */
interface BankApi {

    @POST("auth/signup")
    suspend fun signup(@Body request: SignupRequestDto): AuthResponseDto

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequestDto): AuthResponseDto

    @POST("auth/google")
    suspend fun loginWithGoogle(@Body request: GoogleLoginRequestDto): AuthResponseDto

    @POST("auth/forgot")
    suspend fun forgotPassword(@Body request: ForgotRequestDto): OkResponseDto

    @POST("newsletter/subscribe")
    suspend fun subscribeNewsletter(@Body request: NewsletterRequestDto): OkResponseDto

    @POST("newsletter/unsubscribe")
    suspend fun unsubscribeNewsletter(@Body request: NewsletterRequestDto): OkResponseDto

    @POST("feedback")
    suspend fun sendFeedback(@Body request: FeedbackDto): OkResponseDto

    /**
     * Takes no request body or other argument besides the continuation.
     */
    @POST("auth/resend-verification")
    suspend fun resendVerification(): OkResponseDto

    @GET("auth/me")
    suspend fun getCurrentUser(): MeResponseDto

    /**
     * The confirmation link's token, exchanged for a session of the now verified user.
     */
    @GET("auth/verify")
    suspend fun verifyEmail(@Query("token") token: String): AuthResponseDto

    @GET("organizations")
    suspend fun getOrganizations(): List<OrganizationDto>

    @POST("onboarding")
    suspend fun submitOnboarding(@Body request: OnboardingSubmitDto): OnboardingSubmitResponseDto

    @GET("bank/items")
    suspend fun getBankItems(): BankItemsResponseDto

    @POST("bank/items/link")
    suspend fun linkBankItem(@Body request: LinkItemRequestDto): LinkItemResponseDto

    /**
     * The name given with itemId must be spelled exactly as the {itemId} placeholder in the path.
     * Renaming only one side breaks the binding.
     */
    @DELETE("bank/items/{itemId}")
    suspend fun removeBankItem(@Path("itemId") itemId: String): RemovedResponseDto

    @POST("bank/items/{itemId}/refresh")
    suspend fun refreshBankItem(@Path("itemId") itemId: String): OkResponseDto

    /**
     * Same placeholder rule as removeBankItem applies to itemId here.
     */
    @GET("bank/items/{itemId}/accounts")
    suspend fun getBankItemAccounts(@Path("itemId") itemId: String): MalvoAccountsResponseDto

    @POST("bank/connect-token")
    suspend fun createConnectToken(@Body request: ConnectTokenRequestDto): ConnectTokenResponseDto

    /**
     * accountId must match {accountId}. dateFrom and dateTo are sent as given, with no format
     * check in this interface.
     */
    @GET("bank/accounts/{accountId}/transactions")
    suspend fun getAccountTransactions(@Path("accountId") accountId: String, @Query("dateFrom") dateFrom: String?, @Query("dateTo") dateTo: String?): MalvoTransactionsResponseDto

    @GET("bank/accounts/{accountId}/bills")
    suspend fun getAccountBills(@Path("accountId") accountId: String): MalvoBillsResponseDto

    @POST("ai/chat")
    suspend fun sendAiChat(@Body request: AiChatRequestDto): AiChatResponseDto

    /**
     * since is passed through as a plain string. Its format is whatever the caller supplies.
     */
    @GET("sync/pull")
    suspend fun pullSync(@Query("since") since: String?): SyncPullResponseDto

    @POST("sync/push")
    suspend fun pushSync(@Body request: SyncPushRequestDto): SyncPushResponseDto

    /**
     * edition is passed through unchanged as a query value.
     */
    @GET("app/config")
    suspend fun getAppConfig(@Query("edition") edition: String?): AppConfigDto

    @GET("bank/plan")
    suspend fun getBankPlan(): BankPlanDto

    @POST("billing/checkout")
    suspend fun createCheckout(@Body request: BillingCheckoutRequestDto): BillingCheckoutResponseDto

}
