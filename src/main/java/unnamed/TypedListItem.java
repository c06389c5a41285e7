/*
 * Continuation-based item whose view type is always 2. When it has no completion, toString renders
 * it through the shared lambda renderer; otherwise it uses the superclass's toString.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class TypedListItem extends ContinuationBase implements ViewTypeProvider {
    public final int viewType;

    public TypedListItem(Continuation continuation) {
        super(continuation);
        viewType = 2;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            return LambdaRenderer.INSTANCE.render(this);
        }
        return super.toString();
    }
}
