package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import unnamed.VideoComposables.drawableToBitmap

class BitmapLoadCoroutine(
    private val context: ImageLoadContext,
    private val input: ImageLoadResult,
    private val config: ImageRequestConfig,
    private val transformations: List<Any?>,
    private val dispatcher: ImageDispatcher,
    private val request: ImageHost,
) {

    suspend fun invokeSuspend(): ImageLoadResult? {
        val drawable = input.drawable
        val bitmap = when {
            drawable is BitmapDrawable -> {
                val existing = drawable.bitmap
                // A bitmap with no config counts as ARGB_8888; an allowed config reuses the bitmap
                // as is.
                if ((existing.config ?: Bitmap.Config.ARGB_8888) in TransformConfigs.ALLOWED) {
                    existing
                } else {
                    drawableToBitmap(drawable, config.bitmapConfig, config.size, config.scale, config.allowInexactSize)
                }
            }
            else -> drawableToBitmap(drawable, config.bitmapConfig, config.size, config.scale, config.allowInexactSize)
        }

        // Any entry in the list ends the load: a non-null one after Transformations.fail(), a null one with an exception.
        for (transformation in transformations) {
            if (transformation != null) {
                Transformations.fail()
                return null
            }
            throw NullPointerException()
        }
        // Reached only with no transformations; keeps the input's sampling flag, data source and cache
        // key.
        return ImageLoadResult(
            BitmapDrawable(request.context.getResources(), bitmap),
            input.isSampled,
            input.dataSource,
            input.cacheKey,
        )
    }
}
