/*
 * Mutable record of a file path with a selection flag; isTypeAds defaults to false, and equality
 * covers all three fields.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

data class RecoveredModel(
    var filePath: String,
    var isSelected: Boolean,
    var isTypeAds: Boolean = false
)
