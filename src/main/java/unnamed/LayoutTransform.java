package unnamed;

/**
 * Draws content through a HandleDrawBlock built from the fixed visibility check and left flag. A
 * new outline and color filter are made on every call.
 */
public final class LayoutTransform implements Converter {
    public final long handleColor;
    public final Resource iconVisible;
    public final boolean isLeft;

    public LayoutTransform(long handleColor, Resource iconVisible, boolean isLeft) {
        this.handleColor = handleColor;
        this.iconVisible = iconVisible;
        this.isLeft = isLeft;
    }

    @Override // unnamed.Converter
    public final Object apply(Object obj) {
        CacheDrawScope drawCache = (CacheDrawScope) obj;
        // half of the width packed in the upper 32 bits of the size
        BitmapImage outline = AndroidSelectionHandles.createHandleImage(drawCache, Float.intBitsToFloat((int) (drawCache.params.getSize() >> 32)) / 2.0f);
        ColorFilter colorFilter = new ColorFilter(5, this.handleColor);
        return drawCache.onDrawWithContent(new HandleDrawBlock(this.iconVisible, this.isLeft, outline, colorFilter));
    }
}
