package pager

/**
 * The home screen's cards, in the order they are shown.
 */
enum class PagerViewType { VIEW_WHATS_APP, VIEW_PREMIUM, VIEW_STORAGE, VIEW_RATE_APP, VIEW_MORE_APP }
