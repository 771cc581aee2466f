package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

/**
 * The kind of a recently deleted item on the home screen.
 */
enum class MediaType { IMAGE, VIDEO, AUDIO, APP, NOTHING }
