/*
 * Holds a PagerViewType with a nullable storage size string, and compares by both fields.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model

import pager.PagerViewType

data class MainPager(var viewType: PagerViewType, var storageSize: String?)
