package l0

/** What a recovery copied; the success screen receives its ordinal as "recovered_type". */
enum class RecoveryType {
    IMAGES,
    VIDEOS,
    AUDIOS
}
