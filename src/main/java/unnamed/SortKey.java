package unnamed;

public final class SortKey implements Comparable {
    public final boolean isDefault;
    public final boolean isWithinRendererCapabilities;

    /**
     * isDefault is bit 0 of the candidate's flags.
     */
    public SortKey(Candidate c, int formatSupport) {
        this.isDefault = (c.flags & 1) != 0;
        this.isWithinRendererCapabilities = Flags.isSupported(formatSupport, false);
    }

    /**
     * Orders by isWithinRendererCapabilities first, and isDefault only breaks ties. other must be a SortKey or the cast
     * fails.
     */
    @Override
    public final int compareTo(Object other) {
        SortKey that = (SortKey) other;
        return Comparison.START.compare(this.isWithinRendererCapabilities, that.isWithinRendererCapabilities)
                .compare(this.isDefault, that.isDefault)
                .result();
    }
}
