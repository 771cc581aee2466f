package app.language

import android.graphics.drawable.Drawable

/**
 * One row of the language list: its own name, its English name, flag, code and selection.
 */
data class LanguageItem(
    val name: String,
    val englishName: String,
    val icon: Drawable?,
    val code: String,
    var isSelected: Boolean
)
