package unnamed

val a = ao3(y30.H)

suspend fun a(yv: yv1, q: q9) {
    if (!yv.n.A) {
        dn0.o("establishTextInputSession called from an unattached node")
        return
    }
    val ll = ho1.a0(yv)
    val ap = ho1.Z(yv).P as ap2
    // A non-null result from S ends here without calling b.
    if (ho1.S(ap, a) != null) {
        fh2.b()
        return
    }
    b(ll, q)
}

suspend fun b(
    ll: ll2,
    p: p11
): Nothing {
    (ll as e7).L(p)
}
