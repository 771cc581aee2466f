/*
 * Fills selectedItems: purchasers get all of allItems, others get what getDisplayList derives from
 * allItems.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import engine.app.server.v2.Slave

internal suspend fun ImagesFragment.loadItems() {
    selectedItems =
        if (Slave.hasPurchased(context)) {
            allItems
        } else {
            getDisplayList(allItems)
        }
}
