/*
 * A singleton function object whose Nothing? result lets it stand in for any nullable-result
 * function type.
 */
package talvora.city.module.location.ui.widgets

// Default content type: every item gets none.
internal object LocationWidgetNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
