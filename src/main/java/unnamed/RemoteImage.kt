package unnamed

import android.graphics.drawable.BitmapDrawable

/**
 * A poster or backdrop from its URL: an Image node labelled with [contentDescription] that shows
 * the loaded bitmap's size ("loaded WxH"), or "placeholder" while it loads and when the load
 * fails; a loaded bitmap is painted through a PainterElement. The request is
 * AsyncImageUtils.rememberImageFetcher's for the URL; the image comes through the app's image
 * loader (memory cache, then HTTP); a new URL loads again.
 */
object RemoteImage {
    @JvmStatic
    fun show(url: String?, contentDescription: String?, modifier: Modifier?, composer: Composer) {
        composer.startReplaceableGroup(-1529455110)
        val request = AsyncImageUtils.rememberImageFetcher(url, composer)
        val result = composer.remember(arrayOf(url)) { MutableState(null) } as MutableState
        Effects.launched(composer, arrayOf(url)) { result.value = ImageLoaderCore.of(request.context).execute(request) }
        val bitmap = ((result.value as? LoadSuccess)?.drawable as? BitmapDrawable)?.bitmap
        UiWidgets.node(composer, "Image", modifier, { node ->
            node.contentDescription = contentDescription
            node.text = if (bitmap != null) "loaded ${bitmap.width}x${bitmap.height}" else "placeholder"
            // the loaded bitmap is painted through a PainterElement
            if (bitmap != null) NodeSetters.setModifier.invoke(node, node.modifier.then(PainterElement(BitmapPainter(bitmap), null)))
        })
        composer.endReplaceableGroup()
    }
}

/** Image URLs sized for the width they are shown at. */
object ImageUrls {
    private val sizeSegment = Regex("/t/p/(original|w\\d+)/")

    /** A URL with a TMDB-style size segment (`/t/p/original/`, `/t/p/w500/`) asks for [width]; other URLs have one size and stay as they are. */
    @JvmStatic
    fun forWidth(url: String?, width: Int): String? = url?.let { sizeSegment.replaceFirst(it, "/t/p/w$width/") }
}
