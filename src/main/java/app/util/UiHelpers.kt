/*
 * Supplies a fixed list of selectable languages and two shorthands for view visibility.
 */
package app.util

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.language.LanguageItem
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R

/**
 * Builds a new list on every call and loads each flag drawable through this context. Each entry
 * holds the native name, the English name, the flag, an ISO 639-1 code and false; the fourteen
 * entries keep the order written, English first. Adding a language takes one more entry here plus
 * its drawable.
 */
fun Context.getLanguageItems(): List<LanguageItem> {
    return listOf(
        LanguageItem(
            "English",
            "English",
            ContextCompat.getDrawable(this, R.drawable.english),
            "en",
            false
        ),
        LanguageItem(
            "عربي",
            "Arabic",
            ContextCompat.getDrawable(this, R.drawable.arabic),
            "ar",
            false
        ),
        LanguageItem(
            "Nederlands",
            "Dutch",
            ContextCompat.getDrawable(this, R.drawable.dutch),
            "nl",
            false
        ),
        LanguageItem(
            "Français",
            "French",
            ContextCompat.getDrawable(this, R.drawable.french),
            "fr",
            false
        ),
        LanguageItem(
            "Deutsch",
            "German",
            ContextCompat.getDrawable(this, R.drawable.german),
            "de",
            false
        ),

        LanguageItem(
            "हिंदी",
            "Hindi",
            ContextCompat.getDrawable(this, R.drawable.hindi),
            "hi",
            false
        ),
        LanguageItem(
            "Italiana",
            "Italian",
            ContextCompat.getDrawable(this, R.drawable.italian),
            "it",
            false
        ),

        LanguageItem(
            "Melayu",
            "Malay",
            ContextCompat.getDrawable(this, R.drawable.malay),
            "ms",
            false
        ),

        LanguageItem(
            "日本語",
            "Japanese",
            ContextCompat.getDrawable(this, R.drawable.japanese),
            "ja",
            false
        ),

        LanguageItem(
            "한국인",
            "Korean",
            ContextCompat.getDrawable(this, R.drawable.korean),
            "ko",
            false
        ),

        LanguageItem(
            "Português",
            "Portuguese",
            ContextCompat.getDrawable(this, R.drawable.portuguese),
            "pt",
            false
        ),
        LanguageItem(
            "Española",
            "Spanish",
            ContextCompat.getDrawable(this, R.drawable.spanish),
            "es",
            false
        ),
        LanguageItem(
            "แบบไทย",
            "Thai",
            ContextCompat.getDrawable(this, R.drawable.thai),
            "th",
            false
        ),
        LanguageItem(
            "Türkçe",
            "Turkish",
            ContextCompat.getDrawable(this, R.drawable.turkish),
            "tr",
            false
        ),
    )
}
/**
 * GONE also removes the view from layout, so neighbouring views close the gap, unlike INVISIBLE.
 */
fun View.hide(){
    this.visibility = View.GONE
}
/**
 * Undoes hide, and equally a view made INVISIBLE elsewhere.
 */
fun View.show(){
    this.visibility = View.VISIBLE
}
