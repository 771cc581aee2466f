/*
 * Bundles a title, a description text and a drawable into one mutable record.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

import android.graphics.drawable.Drawable

data class TutorialItem(
    var title: String, var description: String, var drawable: Drawable
)
