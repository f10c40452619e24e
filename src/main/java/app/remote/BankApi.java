package app.remote;

import Rc.a_2;
import Rc.b_2;
import Rc.f_2;
import Rc.o_2;
import Rc.s_2;
import Rc.t_2;

import Vb.d_2;

import com.landevan.financas.data.remote.dto.AiChatRequestDto;
import com.landevan.financas.data.remote.dto.AiChatResponseDto;
import com.landevan.financas.data.remote.dto.AppConfigDto;
import com.landevan.financas.data.remote.dto.AuthResponseDto;
import com.landevan.financas.data.remote.dto.BankItemsResponseDto;
import com.landevan.financas.data.remote.dto.BankPlanDto;
import com.landevan.financas.data.remote.dto.BillingCheckoutRequestDto;
import com.landevan.financas.data.remote.dto.BillingCheckoutResponseDto;
import com.landevan.financas.data.remote.dto.ConnectTokenRequestDto;
import com.landevan.financas.data.remote.dto.ConnectTokenResponseDto;
import com.landevan.financas.data.remote.dto.FeedbackDto;
import com.landevan.financas.data.remote.dto.ForgotRequestDto;
import com.landevan.financas.data.remote.dto.GoogleLoginRequestDto;
import com.landevan.financas.data.remote.dto.LinkItemRequestDto;
import com.landevan.financas.data.remote.dto.LinkItemResponseDto;
import com.landevan.financas.data.remote.dto.LoginRequestDto;
import com.landevan.financas.data.remote.dto.MalvoAccountsResponseDto;
import com.landevan.financas.data.remote.dto.MalvoBillsResponseDto;
import com.landevan.financas.data.remote.dto.MalvoTransactionsResponseDto;
import com.landevan.financas.data.remote.dto.MeResponseDto;
import com.landevan.financas.data.remote.dto.NewsletterRequestDto;
import com.landevan.financas.data.remote.dto.OkResponseDto;
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto;
import com.landevan.financas.data.remote.dto.OnboardingSubmitResponseDto;
import com.landevan.financas.data.remote.dto.OrganizationDto;
import com.landevan.financas.data.remote.dto.RemovedResponseDto;
import com.landevan.financas.data.remote.dto.SignupRequestDto;
import com.landevan.financas.data.remote.dto.SyncPullResponseDto;
import com.landevan.financas.data.remote.dto.SyncPushRequestDto;
import com.landevan.financas.data.remote.dto.SyncPushResponseDto;

import java.util.List;

/**
 * Every call takes a trailing continuation and returns Object. Each path is relative, with no
 * leading slash.
 */
public interface BankApi {

    @o_2("auth/signup")
    Object signup(@a_2 SignupRequestDto request, d_2<? super AuthResponseDto> continuation);

    @o_2("auth/login")
    Object login(@a_2 LoginRequestDto request, d_2<? super AuthResponseDto> continuation);

    @o_2("auth/google")
    Object loginWithGoogle(@a_2 GoogleLoginRequestDto request, d_2<? super AuthResponseDto> continuation);

    @o_2("auth/forgot")
    Object forgotPassword(@a_2 ForgotRequestDto request, d_2<? super OkResponseDto> continuation);

    @o_2("newsletter/subscribe")
    Object subscribeNewsletter(@a_2 NewsletterRequestDto request, d_2<? super OkResponseDto> continuation);

    @o_2("newsletter/unsubscribe")
    Object unsubscribeNewsletter(@a_2 NewsletterRequestDto request, d_2<? super OkResponseDto> continuation);

    @o_2("feedback")
    Object sendFeedback(@a_2 FeedbackDto request, d_2<? super OkResponseDto> continuation);

    /**
     * Takes no request body or other argument besides the continuation.
     */
    @o_2("auth/resend-verification")
    Object resendVerification(d_2<? super OkResponseDto> continuation);

    @f_2("auth/me")
    Object getCurrentUser(d_2<? super MeResponseDto> continuation);

    @f_2("organizations")
    Object getOrganizations(d_2<? super List<OrganizationDto>> continuation);

    @o_2("onboarding")
    Object submitOnboarding(@a_2 OnboardingSubmitDto request, d_2<? super OnboardingSubmitResponseDto> continuation);

    @f_2("bank/items")
    Object getBankItems(d_2<? super BankItemsResponseDto> continuation);

    @o_2("bank/items/link")
    Object linkBankItem(@a_2 LinkItemRequestDto request, d_2<? super LinkItemResponseDto> continuation);

    /**
     * The name given with itemId must be spelled exactly as the {itemId} placeholder in the path.
     * Renaming only one side breaks the binding.
     */
    @b_2("bank/items/{itemId}")
    Object removeBankItem(@s_2("itemId") String itemId, d_2<? super RemovedResponseDto> continuation);

    @o_2("bank/items/{itemId}/refresh")
    Object refreshBankItem(@s_2("itemId") String itemId, d_2<? super OkResponseDto> continuation);

    /**
     * Same placeholder rule as removeBankItem applies to itemId here.
     */
    @f_2("bank/items/{itemId}/accounts")
    Object getBankItemAccounts(@s_2("itemId") String itemId, d_2<? super MalvoAccountsResponseDto> continuation);

    @o_2("bank/connect-token")
    Object createConnectToken(@a_2 ConnectTokenRequestDto request, d_2<? super ConnectTokenResponseDto> continuation);

    /**
     * accountId must match {accountId}. dateFrom and dateTo are sent as given, with no format
     * check in this interface.
     */
    @f_2("bank/accounts/{accountId}/transactions")
    Object getAccountTransactions(@s_2("accountId") String accountId, @t_2("dateFrom") String dateFrom, @t_2("dateTo") String dateTo, d_2<? super MalvoTransactionsResponseDto> continuation);

    @f_2("bank/accounts/{accountId}/bills")
    Object getAccountBills(@s_2("accountId") String accountId, d_2<? super MalvoBillsResponseDto> continuation);

    @o_2("ai/chat")
    Object sendAiChat(@a_2 AiChatRequestDto request, d_2<? super AiChatResponseDto> continuation);

    /**
     * since is passed through as a plain string. Its format is whatever the caller supplies.
     */
    @f_2("sync/pull")
    Object pullSync(@t_2("since") String since, d_2<? super SyncPullResponseDto> continuation);

    @o_2("sync/push")
    Object pushSync(@a_2 SyncPushRequestDto request, d_2<? super SyncPushResponseDto> continuation);

    /**
     * edition is passed through unchanged as a query value.
     */
    @f_2("app/config")
    Object getAppConfig(@t_2("edition") String edition, d_2<? super AppConfigDto> continuation);

    @f_2("bank/plan")
    Object getBankPlan(d_2<? super BankPlanDto> continuation);

    @o_2("billing/checkout")
    Object createCheckout(@a_2 BillingCheckoutRequestDto request, d_2<? super BillingCheckoutResponseDto> continuation);

}
