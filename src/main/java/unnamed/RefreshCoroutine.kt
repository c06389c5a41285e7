package unnamed

// Runs one of two suspend calls on the owner's source, chosen by [variant].
class RefreshCoroutine(
    private val owner: RefreshOwner,
    private val variant: Int,
) {

    suspend fun invokeSuspend() {
        // Variant 0 refreshes the first source; any other value reloads the second.
        if (variant == 0) {
            owner.source.first.refresh()
        } else {
            owner.source.second.reload()
        }
    }
}
