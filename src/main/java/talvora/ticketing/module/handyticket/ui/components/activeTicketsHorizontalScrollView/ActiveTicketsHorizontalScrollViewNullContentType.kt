/*
 * Function object that ignores its argument and returns null for every item, including a null
 * item.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

object ActiveTicketsHorizontalScrollViewNullContentType :
    Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
