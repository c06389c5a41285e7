/*
 * Starts a text input session for a modifier node. It fails if the node is not attached, then
 * takes the node's owner and its layout node's composition locals, and passes the session to the
 * owner.
 */
package unnamed

val LocalChainedPlatformTextInputInterceptor = StaticProvidableCompositionLocal(NullDefault.factory)

suspend fun establishTextInputSession(node: PlatformTextInputModifierNode, session: LegacyTextInputSessionBlock) {
    if (!node.modifierNode.attached) {
        Failures.illegalState("establishTextInputSession called from an unattached node")
        return
    }
    val owner = DelegatableNodes.requireOwner(node)
    val locals = DelegatableNodes.requireLayoutNode(node).compositionLocalMap
    // A non-null interceptor ends here without calling textInputSession.
    if (NodeUtils.currentValue(locals, LocalChainedPlatformTextInputInterceptor) != null) {
        Unreachable.fail()
        return
    }
    textInputSession(owner, session)
}

/**
 * Returns Nothing, so it never returns normally. An owner that is not an AndroidComposeView makes
 * the cast throw.
 */
suspend fun textInputSession(
    owner: NodeOwner,
    session: TextInputSessionBlock
): Nothing {
    (owner as AndroidComposeView).textInputSession(session)
}
