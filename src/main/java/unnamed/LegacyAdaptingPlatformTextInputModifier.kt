/*
 * Modifier element that creates and refreshes a LegacyTextInputModifierNode holding an input
 * service adapter, a legacy text field state and a selection manager. create() builds the node,
 * and update() moves an existing node onto new values. When the node is attached, update()
 * re-registers it with the new adapter. equals and hashCode decide whether Compose needs to call
 * update.
 */
package unnamed

internal class LegacyAdaptingPlatformTextInputModifier(
    val serviceAdapter: TextInputServiceAdapter,
    val legacyTextFieldState: LegacyTextFieldState,
    val textFieldSelectionManager: TextFieldSelectionManager,
) : ModifierNodeElement<LegacyTextInputModifierNode>() {

    override fun create(): LegacyTextInputModifierNode {
        return LegacyTextInputModifierNode(serviceAdapter, legacyTextFieldState, textFieldSelectionManager)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The adapter is compared with equals, while the state and the selection manager are
        // compared by identity.
        if (other is LegacyAdaptingPlatformTextInputModifier) {
            if (serviceAdapter == other.serviceAdapter) {
                if (legacyTextFieldState !== other.legacyTextFieldState) {
                    return false
                }
                return textFieldSelectionManager === other.textFieldSelectionManager
            }
        }
        return false
    }

    /**
     * Detach from the old adapter first: node.serviceAdapter still points to it here, so doing
     * this after the reassignment would stop the new adapter.
     */
    override fun update(node: LegacyTextInputModifierNode) {
        if (node.attached) {
            node.serviceAdapter.stop()
            node.serviceAdapter.unregister(node)
        }
        node.serviceAdapter = serviceAdapter
        if (node.attached) {
            // The new adapter should hold no node yet; if it does, this is only reported, and the
            // node replaces it.
            if (serviceAdapter.textInputModifierNode != null) {
                Logger.report("Expected textInputModifierNode to be null")
            }
            serviceAdapter.textInputModifierNode = node
        }
        node.legacyState = legacyTextFieldState
        node.selectionManager = textFieldSelectionManager
    }

    override fun hashCode(): Int {
        var result = serviceAdapter.hashCode()
        result = 31 * result + legacyTextFieldState.hashCode()
        result = 31 * result + textFieldSelectionManager.hashCode()
        return result
    }

    override fun toString(): String =
        "LegacyAdaptingPlatformTextInputModifier(" +
            "serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager" +
            ")"
}
