/*
 * Describes a draggable gesture as a modifier element that builds and refreshes a DraggableNode.
 * The framework compares a new element with the previous one through equals and hashCode. When
 * they differ, it calls update on the existing node instead of making a new one. create is used
 * only for the first node. Every element hands the node the same companion canDrag instance.
 */
package unnamed

internal class DraggableElement(
    private val state: DraggableState,
    private val orientation: Orientation,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource?,
    private val startDragImmediately: Boolean,
    private val onDragStarted: DragCallback,
    private val onDragStopped: DragCallback,
    private val reverseDirection: Boolean
): ModifierNodeElement<DraggableNode>() {
    override fun create(): DraggableNode {
        // The constructor receives canDrag, enabled, interactionSource and orientation, and the
        // apply block then assigns the remaining fields directly.
        return DraggableNode(canDrag, enabled, interactionSource, orientation).apply {
            state = this@DraggableElement.state
            orientation = this@DraggableElement.orientation
            startDragImmediately = this@DraggableElement.startDragImmediately
            onDragStarted = this@DraggableElement.onDragStarted
            onDragStopped = this@DraggableElement.onDragStopped
            reverseDirection = this@DraggableElement.reverseDirection
        }
    }

    /**
     * All eight constructor fields take part in equality, so changing any of them, including a new
     * callback instance, makes the element unequal and triggers update. canDrag is shared and is
     * never compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraggableElement) return false

        if (state != other.state) return false
        if (orientation != other.orientation) return false
        if (enabled != other.enabled) return false
        if (interactionSource != other.interactionSource) return false
        if (startDragImmediately != other.startDragImmediately) return false
        if (onDragStarted != other.onDragStarted) return false
        if (onDragStopped != other.onDragStopped) return false
        if (reverseDirection != other.reverseDirection) return false

        return true
    }

    /**
     * Updates the node in place, and update runs last so it sees every field already assigned.
     */
    override fun update(node: DraggableNode) {
        // Only these three fields mark the node as changed
        var changed = false
        if (node.state != state) {
            node.state = state
            changed = true
        }

        if (node.orientation != orientation) {
            node.orientation = orientation
            changed = true
        }

        if (node.reverseDirection != reverseDirection) {
            node.reverseDirection = reverseDirection
            changed = true
        }

        // The callbacks and startDragImmediately are copied on every update without setting
        // changed, so swapping only a callback does not flag the node.
        node.onDragStopped = onDragStopped
        node.onDragStarted = onDragStarted

        node.startDragImmediately = startDragImmediately

        node.update(canDrag, enabled, interactionSource, orientation, changed)
    }

    /**
     * Hashes the same eight fields as equals, so equal elements always hash alike; a null
     * interactionSource hashes to 0.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + startDragImmediately.hashCode()
        result = 31 * result + onDragStarted.hashCode()
        result = 31 * result + onDragStopped.hashCode()
        result = 31 * result + reverseDirection.hashCode()
        return result
    }

    companion object {
        val canDrag = CanDrag(17)
    }
}
