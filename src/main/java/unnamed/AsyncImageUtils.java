package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class AsyncImageUtils {
    public static final long ZERO_CONSTRAINTS = ConstraintPacking.pack(0, 0, 0, 0);
    public static final ImageLoadDefaults DEFAULTS;

    static {
        DEFAULTS = new ImageLoadDefaults();
    }

    /**
     * Returns data directly when it is already a fetcher. Otherwise it builds a fetcher of it
     * (a URL) from LocalContext and remembers it. Both paths close the outer group opened here.
     */
    public static final ImageFetcher rememberImageFetcher(Object data, Composer composer) {
        composer.startReplaceableGroup(1087186730);
        if (data instanceof ImageFetcher) {
            composer.end(false);
            return (ImageFetcher) data;
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
        composer.startReplaceableGroup(-1245195153);
        // A new context or new data builds the fetcher again.
        boolean changed = composer.changed(context) | composer.changed(data);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerSlots.EMPTY) {
            ImageFetcherBuilder builder = new ImageFetcherBuilder(context);
            builder.base = data;
            remembered = builder.build();
            composer.updateRememberedValue(remembered);
        }
        ImageFetcher fetcher = (ImageFetcher) remembered;
        composer.end(false);
        composer.end(false);
        return fetcher;
    }
}
