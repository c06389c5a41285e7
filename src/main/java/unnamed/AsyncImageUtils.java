package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class AsyncImageUtils {
    public static final long ZERO_CONSTRAINTS = ConstraintPacking.pack(0, 0, 0, 0);
    public static final ImageLoadDefaults DEFAULTS;

    static {
        ImageScale scale = ImageScale.FIT;
        DEFAULTS = new ImageLoadDefaults();
    }

    /**
     * Returns eagerImage directly when it is non-null. Otherwise it builds a fetcher from
     * LocalContext and remembers it. Both paths close the outer group opened here.
     */
    public static final ImageFetcher rememberImageFetcher(ImageFetcher eagerImage, Composer composer) {
        composer.startReplaceableGroup(1087186730);
        if (eagerImage != null) {
            composer.end(false);
            return eagerImage;
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
        composer.startReplaceableGroup(-1245195153);
        // eagerImage is always null at this point, so only a context change triggers a rebuild.
        boolean changed = composer.changed(context) | composer.changed(eagerImage);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerSlots.EMPTY) {
            ImageFetcherBuilder builder = new ImageFetcherBuilder(context);
            builder.base = eagerImage;
            remembered = builder.build();
            composer.updateRememberedValue(remembered);
        }
        ImageFetcher painter = (ImageFetcher) remembered;
        composer.end(false);
        composer.end(false);
        return painter;
    }
}
