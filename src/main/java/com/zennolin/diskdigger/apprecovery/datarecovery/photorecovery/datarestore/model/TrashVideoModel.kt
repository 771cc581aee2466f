/*
 * Holds a file path, a long date value and a mutable selection flag.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

data class TrashVideoModel(var filePath: String, var date: Long, var isSelected: Boolean)
