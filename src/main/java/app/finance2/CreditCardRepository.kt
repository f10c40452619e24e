package app.finance2

import app.cards.CompanyCard

/** The credit cards as the accounts screen and the company cards screen read them. */
interface CreditCardRepository {
    /** The cards of the organization (all cards for null), each with its next invoice. */
    suspend fun getCompanyCards(organizationId: String?): List<CompanyCard>
}
