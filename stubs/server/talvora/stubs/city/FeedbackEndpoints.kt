/*
 * Stand-in for the city API server, which can't be had: the feedback form
 * (POST api/v1.0/feedback). A feedback needs a message and a valid e-mail address to answer to;
 * otherwise it is refused with 400 and the API's error body. Accepted feedback is kept in memory
 * with the sending device (x-app-guid) for tests to read.
 */
package talvora.stubs.city

class FeedbackEndpoints : EndpointGroup {

    /** The app's FeedbackRequestBody. */
    data class Feedback(
        val firstName: String = "",
        val lastName: String = "",
        val name: String = "",
        val message: String = "",
        val email: String = "",
        val phone: String = "",
    )

    private val received = mutableListOf<Pair<String?, Feedback>>()

    override fun register(router: Router, data: DataFiles) {
        router.post("/api/v1.0/feedback") { call ->
            val feedback = call.body<Feedback>()
            if (feedback.message.isBlank()) throw ApiFailure.badRequest("message must not be blank")
            if (!EMAIL.matches(feedback.email.trim())) throw ApiFailure.badRequest("email is not a valid address")
            synchronized(received) { received += call.deviceGuid to feedback }
            Reply.empty()
        }
    }

    /** Accepted feedback, oldest first, each with the device that sent it. */
    fun feedback(): List<Pair<String?, Feedback>> = synchronized(received) { received.toList() }

    companion object {
        private val EMAIL = Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""")
    }
}
