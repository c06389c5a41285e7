package unnamed;

/**
 * Draws content through a HandleDrawBlock built from the fixed curve and clip flag. A new outline
 * and color filter are made on every call.
 */
public final class LayoutTransform implements Converter {
    public final long startTime;
    public final Resource curve;
    public final boolean clip;

    public LayoutTransform(long j, Resource resource, boolean z) {
        this.startTime = j;
        this.curve = resource;
        this.clip = z;
    }

    @Override // unnamed.Converter
    public final Object apply(Object obj) {
        CacheDrawScope drawCache = (CacheDrawScope) obj;
        // half of the width packed in the upper 32 bits of the size
        BitmapImage outline = AndroidSelectionHandles.createHandleImage(drawCache, Float.intBitsToFloat((int) (drawCache.params.getSize() >> 32)) / 2.0f);
        ColorFilter colorFilter = new ColorFilter(5, this.startTime);
        return drawCache.onDrawWithContent(new HandleDrawBlock(this.curve, this.clip, outline, colorFilter));
    }
}
