/*
 * Shows a language list, lets the user mark one entry, and on confirm applies that language's
 * locale and stores its index in preferences. The come_from extra picks the mode. When it is true,
 * there is no back icon and no result is set. When it is false, a back icon is shown and closing
 * sets RESULT_OK. The selected field links the adapter's items, each row's click handler and
 * onConfirmClick, and it starts as the stored index. A banner view from AHandler is added to
 * bannerContainer.
 */
package com.application.appsrc.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.viewbinding.ViewBinding
import java.util.Locale
import app.adapter.AppAdapter
import app.util.getLanguageItems
import databinding.ActivityLanguageBinding
import databinding.LanguageItemBinding
import app.language.LanguageItem
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.listener.OnBannerAdsIdLoaded
import resources.LanguageDrawables

class LanguageActivity : AppCompatActivity(), OnBannerAdsIdLoaded {


    var binding: ActivityLanguageBinding? = null
    var prefs: GCMPreferences? = null
    var cameFrom: Boolean = false
    var languages: List<LanguageItem>? = null
    var adapter: AppAdapter? = null
    var selected: Int = -1

    /**
     * The result is set before super, because setResult only takes effect if it is called before
     * the activity finishes.
     */
    override fun onBackPressed() {
        finishWithResult()
        super.onBackPressed()
    }

    fun finishWithResult() {
        // Only the non-come_from flow reports RESULT_OK, and it hands back the intent that started
        // this activity.
        if (!cameFrom) {
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (binding == null) {
            binding = ActivityLanguageBinding.inflate(layoutInflater)
        }
        setContentView(binding?.root)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        setupViews()
    }

    fun setupViews() {
        // A missing extra reads as false, which gives the back-icon, RESULT_OK flow.
        cameFrom = intent.getBooleanExtra("come_from", false)

        if (prefs == null) {
            prefs = GCMPreferences(this)
        }
        if (adapter == null) {
            adapter = AppAdapter()
        }
        if (cameFrom) {
            binding?.toolbar?.navigationIcon = null
        } else {
            binding?.toolbar?.navigationIcon =
                ContextCompat.getDrawable(this, LanguageDrawables.backIcon)
        }

        setupLanguageList()
        bindClickListeners()
        binding?.toolbar?.setNavigationOnClickListener { onBackClick(it) }

        binding?.bannerContainer?.addView(
            AHandler.getInstance()
                .getBannerRectangle(this, EngineAnalyticsConstant.GA_LANGUAGE_PAGE)
        )
    }

    fun bindClickListeners() {
        binding?.let { activityBinding ->
            activityBinding.confirmButton.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    fun setupLanguageList() {
        // The stored index is used directly as a position in getLanguageItems, so a stored 2 marks
        // the third item. A stored value outside the list's range throws here.
        binding?.let { binding ->
            languages = prefs?.let { pref ->
                selected = pref.getLanguage()
                getLanguageItems().also {
                    it[selected].isSelected = true
                }
            }
            adapter?.items = this.languages
            adapter?.viewHolderFactory = ItemInflater
            // Each row is bound with its position captured. A click clears the old selection and
            // then marks this row, and each step calls notifyItemChanged so both rows rebind with
            // the right background.
            adapter?.binder = { any: Any, index: Int, itemBinding: ViewBinding? ->
                val item = any as LanguageItem
                val binding = itemBinding as LanguageItemBinding
                binding.languageName.text = item.name
                binding.languageIcon.setImageDrawable(item.icon)
                binding.itemContainer.background = if (item.isSelected) {
                    ContextCompat.getDrawable(
                        this,
                        LanguageDrawables.selectedBackground
                    )
                } else {
                    ContextCompat.getDrawable(
                        this,
                        LanguageDrawables.unselectedBackground
                    )
                }
                binding.root.setOnClickListener {
                    // Must run before selectLanguage while selected still points at the old row.
                    // For example, with selected 0 and a click on row 3, row 0 is cleared and then
                    // row 3 is marked. Reversed, row 3 would be marked and then cleared.
                    deselectLanguage()
                    selectLanguage(index)
                }
            }
            binding.languageList.adapter = adapter
        }
    }

    /**
     * Used as the adapter's view holder factory. It inflates with attachToRoot false so that the
     * list attaches the row itself.
     */
    object ItemInflater :
        (ViewGroup, Int) -> LanguageItemBinding {
        override operator fun invoke(
            parent: ViewGroup,
            viewType: Int
        ): LanguageItemBinding = LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    }

    /**
     * Items that are not LanguageItem are skipped by the safe cast, but the row is still
     * refreshed.
     */
    fun selectLanguage(index: Int) {
        selected = index
        (adapter?.items?.get(index) as? LanguageItem)?.isSelected = true
        adapter?.notifyItemChanged(selected)
    }

    fun deselectLanguage() {
        (adapter?.items?.get(selected) as? LanguageItem)?.isSelected = false
        adapter?.notifyItemChanged(selected)
    }

    /**
     * Requires a selection. In come_from mode, finishWithResult only calls finish, and finish does
     * not stop this method, so the locale, index and first-time flag are still applied afterwards.
     * In the other mode, everything is stored before the activity finishes with RESULT_OK.
     */
    fun onConfirmClick(view: View) {
        if (selected >= 0) {
            languages?. let {
                if (cameFrom) {
                    finishWithResult()
                    val code: String? = languages?.get(selected)?.code
                    // A tag such as "fr" gives a one-entry list, and applyLocale uses only its
                    // first entry.
                    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(code)
                    applyLocale(this, appLocale)
                    prefs?.setLanguage(selected)
                    prefs?.setIsLanguageFirstTime(true);
                } else {
                    val code: String? = languages?.get(selected)?.code
                    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(code)
                    applyLocale(this, appLocale)
                    prefs?.setLanguage(selected)
                    finishWithResult()
                }
            }

        }
    }

    companion object {
        /**
         * Applies the locale to the running app. The served AppCompat (1.3) has no
         * setApplicationLocales, which needs AppCompat 1.6 with core 1.9; the app applies the
         * stored choice again at each start.
         */
        fun applyLocale(context: Context, locales: LocaleListCompat) {
            // An empty locale list has no first entry, so nothing changes.
            val locale = locales.get(0) ?: return
            // The JVM default is set as well, so formatting done without an explicit locale also
            // follows the choice.
            Locale.setDefault(locale)
            val res = context.applicationContext.resources
            // The configuration is copied so that only the locale differs from the current one.
            val config = Configuration(res.configuration).apply { setLocale(locale) }
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
    }

    /**
     * Both banner callbacks are empty, because setupViews adds the banner view directly.
     */
    override fun loadandshowBannerAds() {
    }

    override fun onBannerFailToLoad() {
    }

    /**
     * The toolbar's back icon finishes through the same result logic as the back button, but
     * without super's back handling.
     */
    fun onBackClick(view: View) {
        finishWithResult()
    }
}
