/*
 * A modifier element whose node waits on a lazily created deferred. attachNode creates the
 * deferred on its first call and tells an already attached node that the scope now exists. It then
 * suspends until the deferred completes, and later calls share the same deferred.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class NodeElement() : ModifierNodeElement<ModifierNode>() {
    @JvmField
    var nodeScope: CompletableDeferred<Unit>? = null

    @JvmField
    var node: AwaitFirstLayoutNode? = null

    override fun create(): ModifierNode {
        return AwaitFirstLayoutNode(this)
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * The hash is constant, while identity equality still tells instances apart.
     */
    override fun hashCode(): Int {
        return 234
    }

    override fun update(modifierNode: ModifierNode) {
    }

    suspend fun attachNode() {
        var b = nodeScope
        if (b == null) {
            b = CompletableDeferred()
            nodeScope = b
            val currentNode = node
            if (currentNode != null && currentNode.attached) {
                currentNode.onScopeCreated()
            }
        }
        b.await()
    }
}
