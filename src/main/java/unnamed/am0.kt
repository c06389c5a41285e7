package unnamed

internal class am0(
    private val a: gj3,
    private val b: mk2,
    private val c: Boolean,
    private val d: n92?,
    private val e: Boolean,
    private val f: q11,
    private val g: q11,
    private val h: Boolean
): a72<em0>() {
    /**
     * New nodes get the constructor arguments first, then every stored field is copied onto them.
     */
    override fun c(): em0 {
        return em0(i, c, d, b).apply {
            V = this@am0.a
            W = this@am0.b
            X = this@am0.e
            Y = this@am0.f
            Z = this@am0.g
            a0 = this@am0.h
        }
    }

    /**
     * equals and hashCode cover all eight fields, so equal instances always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is am0) return false

        if (a != other.a) return false
        if (b != other.b) return false
        if (c != other.c) return false
        if (d != other.d) return false
        if (e != other.e) return false
        if (f != other.f) return false
        if (g != other.g) return false
        if (h != other.h) return false

        return true
    }

    /**
     * Updates the node in place, and f1 runs last so it sees every field already assigned.
     */
    override fun f(node: em0) {
        // Only these three fields mark the node as changed
        var changed = false
        if (node.V != a) {
            node.V = a
            changed = true
        }

        if (node.W != b) {
            node.W = b
            changed = true
        }

        if (node.a0 != h) {
            node.a0 = h
            changed = true
        }

        // These fields are always overwritten, even when unchanged, and never set changed.
        node.Z = g
        node.Y = f

        node.X = e

        node.f1(i, c, d, b, changed)
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + d.hashCode()
        result = 31 * result + e.hashCode()
        result = 31 * result + f.hashCode()
        result = 31 * result + g.hashCode()
        result = 31 * result + h.hashCode()
        return result
    }

    companion object {
        val i = o3(17)
    }
}
