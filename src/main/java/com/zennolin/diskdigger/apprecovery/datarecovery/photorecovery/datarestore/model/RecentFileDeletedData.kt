/*
 * Immutable record of a file path, a thumbnail string and a media type; every field is nullable,
 * and mediaType defaults to MediaType.NOTHING.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

data class RecentFileDeletedData (
    val filePath: String? = null,
    val mediaThumbnail: String? = null,
    val mediaType: MediaType? = MediaType.NOTHING
)
