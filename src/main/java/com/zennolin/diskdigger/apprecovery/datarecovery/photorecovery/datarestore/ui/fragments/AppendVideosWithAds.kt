package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

suspend fun VideosFragment.appendVideosWithAds(
    videoList: java.util.ArrayList<com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData>,
    processed: java.util.ArrayList<com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData>
) {
    var i = 0
    val n = processed.size
    // With 25 items, placeholders follow the 12th and 24th. With 24, the list ends on a
    // placeholder.
    while (i < n) {
        videoList.add(processed[i])
        i++
        // An ad placeholder follows every 12 items
        if (i % 12 == 0) videoList.add(createEmptyMediaData())
    }
}
