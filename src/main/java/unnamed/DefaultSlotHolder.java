/*
 * Concrete SlotHolderBase that adds nothing and passes both constructor arguments straight
 * through.
 */
package unnamed;

public final class DefaultSlotHolder extends SlotHolderBase {

    public DefaultSlotHolder(SlotHolderParent slotHolderParent, int i) {
        super(slotHolderParent, i);
    }
}
