package unnamed

internal class ap3(
    private val a: z01
) : a72<bp3>() {
    override fun c(): bp3 = bp3(a)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ap3) return false
        // Compares a by reference, so distinct but equal a instances differ.
        if (a !== other.a) return false
        return true
    }

    override fun f(node: bp3) {
        node.D = a
    }

    override fun hashCode(): Int {
        return a.hashCode()
    }
}
