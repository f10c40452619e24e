package model

/** Sends feedback to the backend (FeedbackSyncer). */
interface FeedbackRepository {
    suspend fun submitFeedback(input: FeedbackEntry): SendOutcome

    /** Sends what is queued; true when nothing is left. */
    suspend fun sendPending(): Boolean
}
