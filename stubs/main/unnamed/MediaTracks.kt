// Stands in for the Media3 track and extractor pieces that SortKey (DefaultTrackSelector's track
// score), SourceCursor and FontResolver's Media3 objects use: the format (TrackFormat, Candidate),
// the renderer type and format-support check (Flags), Guava's ComparisonChain (Comparison), the
// player-message target, the subtitle-parser factory and the Ogg seeker with their types.
package unnamed

/** A track's format; flags are its selection flags (bit 0: default track). */
open class TrackFormat(@JvmField val flags: Int)

/** A format as the track selector scores it. */
open class Candidate(flags: Int) : TrackFormat(flags)

/** A renderer. The low 3 bits of a format-support value are its level: 4 handled, 3 exceeds capabilities. */
interface Flags {
    companion object {
        @JvmStatic
        fun isSupported(formatSupport: Int, allowExceedsCapabilities: Boolean): Boolean {
            val level = formatSupport and 7
            return level == 4 || (allowExceedsCapabilities && level == 3)
        }
    }
}

/** A comparison chain: the first compare that differs decides; false orders before true. */
class Comparison private constructor(private val result: Int) {
    fun compare(left: Boolean, right: Boolean): Comparison =
        if (result != 0) this else left.compareTo(right).let { if (it == 0) this else Comparison(it) }

    fun result(): Int = result

    companion object {
        @JvmField val START = Comparison(0)
    }
}

/** Receives player messages by type. */
interface MessageTarget {
    fun handleMessage(messageType: Int, message: Any?)
}

/** A subtitle parser. */
interface CueParser

/** Makes subtitle parsers for the formats it supports. */
interface CueParserFactory {
    fun supportsFormat(format: TrackFormat): Boolean

    fun getCueReplacementBehavior(format: TrackFormat): Int

    fun create(format: TrackFormat): CueParser
}

/** Extractor input. */
interface InputSource

/** A seek map. */
interface SeekMapInfo

/** A seek map that cannot seek; it knows only the duration. */
class UnseekableMap(@JvmField val durationUs: Long) : SeekMapInfo

/** Seeks within an Ogg stream: reads to the next seek point, gives the seek map, starts a seek. */
interface StreamSeeker {
    fun read(input: InputSource): Long

    fun createSeekMap(): SeekMapInfo

    fun startSeek(timeUs: Long)
}
