package unnamed;

public final class SortKey implements Comparable {
    public final boolean primary;
    public final boolean secondary;

    /**
     * primary is bit 0 of the candidate's flags.
     */
    public SortKey(Candidate c, int position) {
        this.primary = (c.flags & 1) != 0;
        this.secondary = Flags.isSupported(position, false);
    }

    /**
     * Orders by secondary first, and primary only breaks ties. other must be a SortKey or the cast
     * fails.
     */
    @Override
    public final int compareTo(Object other) {
        SortKey that = (SortKey) other;
        return Comparison.START.compare(this.secondary, that.secondary)
                .compare(this.primary, that.primary)
                .result();
    }
}
