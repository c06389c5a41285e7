// Stands in for the Media3 container pieces that AppUiUtils' motion-photo XMP parser uses: the XML
// pull-parser helpers (XmlParserUtils), the parser exception (MalformedDataException) and the
// motion-photo description with its container items.
package unnamed

import java.io.IOException
import java.util.AbstractCollection
import org.xmlpull.v1.XmlPullParser

object XmlParserUtils {
    @JvmStatic
    fun isStartTag(parser: XmlPullParser, name: String): Boolean =
        parser.eventType == XmlPullParser.START_TAG && parser.name == name

    @JvmStatic
    fun isEndTag(parser: XmlPullParser, name: String): Boolean =
        parser.eventType == XmlPullParser.END_TAG && parser.name == name

    /** The value of the current tag's attribute named [name], or null. */
    @JvmStatic
    fun attributeValue(parser: XmlPullParser, name: String): String? {
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == name) return parser.getAttributeValue(i)
        }
        return null
    }
}

/** Malformed container data. */
class MalformedDataException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun create(cause: Throwable?, message: String?): MalformedDataException = MalformedDataException(message, cause)
    }
}

/** An item of a motion photo's container: its length, padding and MIME type. */
data class ContainerItem(@JvmField val length: Long, @JvmField val padding: Long, @JvmField val mime: String)

/** A motion photo: the still's presentation timestamp and the container items. */
class MotionPhotoDescription(
    @JvmField val kind: Int,
    @JvmField val photoPresentationTimestampUs: Long,
    @JvmField val items: AbstractCollection<*>,
)
