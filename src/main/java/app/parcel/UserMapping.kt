package app.parcel

import app.finance2.ArxUser
import com.landevan.financas.data.remote.dto.AuthUserDto

/** The API's user as the app's [ArxUser]. */
fun AuthUserDto.toUser(): ArxUser = ArxUser(
    id = id,
    email = email,
    displayName = name,
    emailVerified = emailVerified,
    plan = plan,
    onboardingCompleted = onboardingCompleted,
    newsletterOptIn = newsletterOptIn,
    notificationsOptIn = notificationsOptIn,
)
