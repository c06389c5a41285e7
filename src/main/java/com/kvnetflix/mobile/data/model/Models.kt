package com.kvnetflix.mobile.data.model

import com.google.gson.annotations.SerializedName

// The backend's JSON models. Wire names are snake_case; @SerializedName maps them where the
// Kotlin name differs.

data class UserProfile(val name: String, val email: String)

data class AuthResponse(val token: String, val user: UserProfile)

data class Category(val slug: String, val name: String)

data class Device(
    val id: Int,
    val name: String,
    @SerializedName("created_at") val createdAt: String,
)

data class ExtractRequest(val url: String)

// A title as the home, search and explore lists give it.
data class Movie(
    val slug: String,
    val title: String,
    @SerializedName("original_title") val originalTitle: String?,
    val thumbnail: String?,
    val backdrop: String?,
    val year: Int?,
    val quality: String?,
)

data class SubtitleTrack(val url: String, val language: String, val label: String?)

data class Episode(
    val number: Int,
    @SerializedName("server_name") val serverName: String,
    val url: String,
    @SerializedName("embed_url") val embedUrl: String?,
    val subtitles: List<SubtitleTrack>?,
)

data class MovieDetail(
    val slug: String,
    val title: String,
    @SerializedName("original_title") val originalTitle: String?,
    val description: String,
    val quality: String?,
    val year: Int?,
    val thumbnail: String?,
    val backdrop: String?,
    val categories: List<Category>?,
    val episodes: List<Episode>?,
)

// The reply of GET api/videos/{slug}.
data class MovieDetailResponse(val movie: MovieDetail)

data class VideoSource(
    @SerializedName("stream_url") val streamUrl: String,
    val resolution: String,
    @SerializedName("format_id") val formatId: String,
    @SerializedName("is_embed") val isEmbed: Boolean,
)

// Saved titles and watch history are posted as maps with these keys; the backend stamps the time.
data class RemoteSavedMovie(
    @SerializedName("movie_id") val movieId: String,
    val slug: String,
    val title: String,
    val thumbnail: String?,
    @SerializedName("saved_at") val savedAt: String,
)

data class RemoteWatchHistory(
    @SerializedName("movie_id") val movieId: String,
    val slug: String,
    val title: String,
    val thumbnail: String?,
    val episode: Int,
    val position: Long,
    val duration: Long,
    @SerializedName("watched_at") val watchedAt: String,
)
