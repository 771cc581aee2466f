/*
 * Mutable record of a file path, a Long date and a selection flag; equality includes isSelected,
 * so toggling it changes equals and hashCode.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

data class TrashImagesModel(
    var filePath: String,
    var date: Long,
    var isSelected: Boolean
)
