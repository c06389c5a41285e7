/*
 * Builds the OnGloballyPositionedNode that holds the callback, and on update writes the element's
 * current callback into the node it already has, so the node is kept and only its callback
 * changes.
 */
package unnamed

internal class OnGloballyPositionedElement(
    private val onGloballyPositioned: GloballyPositionedCallback
) : ModifierNodeElement<OnGloballyPositionedNode>() {
    override fun create(): OnGloballyPositionedNode = OnGloballyPositionedNode(onGloballyPositioned)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnGloballyPositionedElement) return false
        // Compares onGloballyPositioned by reference, so distinct but equal callbacks differ.
        if (onGloballyPositioned !== other.onGloballyPositioned) return false
        return true
    }

    override fun update(node: OnGloballyPositionedNode) {
        node.callback = onGloballyPositioned
    }

    /**
     * Hashes the callback itself, which agrees with equals, since the same callback instance
     * always gives the same hash.
     */
    override fun hashCode(): Int {
        return onGloballyPositioned.hashCode()
    }
}
