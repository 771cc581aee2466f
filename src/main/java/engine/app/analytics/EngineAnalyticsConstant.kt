/*
 * Defines string names for analytics events and screens. They fall into consent outcomes, two
 * parallel sets of billing-page and purchase events, page and ad-slot stems, ad-event stages,
 * screen names, and lowercase action names beside capitalized category names. The class has no
 * state and no methods, and every value lives in the companion object, so Kotlin callers read them
 * as EngineAnalyticsConstant.NAME without creating an instance. Nothing here joins the values
 * together, so any joining of a stem with a suffix, and its order, happens where the values are
 * used.
 */
package engine.app.analytics

/**
 * Has no instance members, so an instance would carry nothing; all values are reached through the
 * companion.
 */
class EngineAnalyticsConstant {
    /**
     * From Java, the plain val entries below are read through getters on
     * EngineAnalyticsConstant.Companion, such as getSPLASH_PAGE(), while the const val entries
     * compile to static fields on the outer class.
     */
    companion object {

        /**
         * These six are const val, so their text is inlined into callers at compile time; changing
         * one has no effect in code that uses it until that code is recompiled.
         */
        const val FIREBASE_CONSENT_AVAILABLE = "FIREBASE_CONSENT_AVAILABLE"
        /**
         * The two error names end in an underscore while the other consent names do not, so
         * appended text stays separated from the stem: "FIREBASE_CONSENT_ERROR_" + "3" gives
         * "FIREBASE_CONSENT_ERROR_3".
         */
        const val FIREBASE_CONSENT_ERROR = "FIREBASE_CONSENT_ERROR_"
        const val FIREBASE_CONSENT_FORM_ERROR = "FIREBASE_CONSENT_FORM_ERROR_"
        const val FIREBASE_CONSENT_NOT_AVAILABLE = "FIREBASE_CONSENT_NOT_AVAILABLE"
        const val FIREBASE_CONSENT_PREVIOUS_SESSION = "FIREBASE_CONSENT_PREVIOUS_SESSION"
        const val FIREBASE_CONSENT_REQUEST = "FIREBASE_CONSENT_REQUEST"

        //in app
        val FIREBASE_INAPP_SHOW_PAGE = "SHOW_BILLING_PAGE"

        /**
         * From here on the entries are plain val rather than const val, so each read goes through
         * a getter and the text is not inlined into callers.
         */
        val SPLASH_PAGE = "SPLASH_PAGE_"
        val FIREBASE_INAPP_ITEM_CLICK_FREE = "BILLING_PAGE_ITEM_CLICK_FREE"
        val FIREBASE_INAPP_ITEM_CLICK_PRO = "BILLING_PAGE_ITEM_CLICK_PRO"
        val FIREBASE_INAPP_ITEM_CLICK_WEEKLY = "BILLING_PAGE_ITEM_CLICK_WEEKLY"
        val FIREBASE_INAPP_ITEM_CLICK_MONTHLY = "BILLING_PAGE_ITEM_CLICK_MONTHLY"
        val FIREBASE_INAPP_ITEM_CLICK_QUARTERLY = "BILLING_PAGE_ITEM_CLICK_QUARTERLY"
        val FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY =
            "BILLING_PAGE_ITEM_CLICK_FREE_HALFYEARLY"
        val FIREBASE_INAPP_ITEM_CLICK_YEARLY = "BILLING_PAGE_ITEM_CLICK_YEARLY"
        val FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK = "ATTEMPT_SUBS_BTN_CLICK"
        val FIREBASE_INAPP_CONTINUE_WITH_ADS = "BILLING_PAGE_CONTINUE_WITH_ADS"
        val FIREBASE_INAPP_MANAGE_CLICK = "BILLING_MANAGE_SUBS_CLICK"
        val FIREBASE_INAPP_EXIT = "BILLING_PAGE_EXIT"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL = "PURCHASE_SUCCESSFULL"
        val FIREBASE_INAPP_PURCHASE_FAIL = "PURCHASE_FAILED"
        val FIREBASE_INAPP_PURCHASE_USER_CANCEL = "PURCHASE_USER_CANCELED"
        val FIREBASE_INAPP_PURCHASE_SETDATA = "SET_PURCHASEDATA"

        /**
         * Success names follow the same plan order as the click names above: pro, weekly, monthly,
         * quarterly, half-yearly and yearly.
         */
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO = "BILLING_LIFETIME_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY = "BILLING_WEEKLY_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY = "BILLING_MONTHLY_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY =
            "BILLING_QUARTERLY_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY =
            "BILLING_HALFYEARLY_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY = "BILLING_YEARLY_SUCCESS"

        //in_app 2
        val FIREBASE_INAPP_SHOW_PAGE2 = "SHOW_BILLING_PAGE2"
        /**
         * This second set mirrors the first entry for entry, with a 2 at the end of every name.
         * Some values also gain a BILLING_PAGE_ prefix, so ATTEMPT_SUBS_BTN_CLICK becomes
         * BILLING_PAGE_ATTEMPT_SUBS_BTN_CLICK2, while ITEM_CLICK_FREE gains only the 2. Appending
         * 2 to a first-set value therefore gives the matching second-set value for some entries
         * only.
         */
        val FIREBASE_INAPP_ITEM_CLICK_FREE2 = "BILLING_PAGE_ITEM_CLICK_FREE2"
        val FIREBASE_INAPP_ITEM_CLICK_PRO2 = "BILLING_PAGE_ITEM_CLICK_PRO2"
        val FIREBASE_INAPP_ITEM_CLICK_WEEKLY2 = "BILLING_PAGE_ITEM_CLICK_WEEKLY2"
        val FIREBASE_INAPP_ITEM_CLICK_MONTHLY2 = "BILLING_PAGE_ITEM_CLICK_MONTHLY2"
        val FIREBASE_INAPP_ITEM_CLICK_QUARTERLY2 =
            "BILLING_PAGE_ITEM_CLICK_QUARTERLY2"
        val FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY2 =
            "BILLING_PAGE_ITEM_CLICK_FREE_HALFYEARLY2"
        val FIREBASE_INAPP_ITEM_CLICK_YEARLY2 = "BILLING_PAGE_ITEM_CLICK_YEARLY2"
        val FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK2 =
            "BILLING_PAGE_ATTEMPT_SUBS_BTN_CLICK2"
        val FIREBASE_INAPP_CONTINUE_WITH_ADS2 = "BILLING_PAGE_CONTINUE_WITH_ADS2"
        val FIREBASE_INAPP_MANAGE_CLICK2 = "BILLING_MANAGE_SUBS_CLICK2"
        val FIREBASE_INAPP_EXIT2 = "BILLING_PAGE_EXIT2"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL2 = "BILLING_PAGE_PURCHASE_SUCCESSFULL2"
        val FIREBASE_INAPP_PURCHASE_FAIL2 = "BILLING_PAGE_PURCHASE_FAILED2"
        val FIREBASE_INAPP_PURCHASE_USER_CANCEL2 =
            "BILLING_PAGE_PURCHASE_USER_CANCELED2"
        val FIREBASE_INAPP_PURCHASE_SETDATA2 = "BILLING_PAGE_SET_PURCHASEDATA2"

        /**
         * These values use mixed case, as in Billing_Pro2, and Kotlin string equality is
         * case-sensitive, so they differ from any all-caps spelling of the same words.
         */
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Pro2"

        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Weekly2"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Monthly2"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Quarterly2"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_HalfYear2"
        val FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY2 =
            "BILLING_PAGE_SUCCESSFULL_Billing_Yearly2"

        /**
         * Its text is the same as FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY, so the value alone
         * cannot show which of the two constants produced it.
         */
        val FIREBASE_INAPP_MANAGE = "BILLING_WEEKLY_SUCCESS"
        val FIREBASE_INAPP_PURCHASE_CLICK = "BILLING_PAGE_ITEM_CLICK"
        /**
         * This stem ends in an underscore. Its second-set counterpart,
         * FIREBASE_BILLING_PURCHASE_EVENT2, puts the 2 before the trailing underscore, so appended
         * text follows the 2.
         */
        val FIREBASE_BILLING_PURCHASE_EVENT = "BILLING_AFTER_PURCHASE_SUCCESS_"
        val BILLING_LIST_PAGE = "BILLING_LIST_PAGE_"
        val FIREBASE_INAPP_PURCHASE_CLICK2 = "AN_BILLING_PAGE_ITEM_CLICK2"
        val FIREBASE_BILLING_PURCHASE_EVENT2 = "BILLING_AFTER_PURCHASE_SUCCESS2_"

        val FireBasePrefix = "AN_FIREBASE"
        val ExitPageType = "ExitPageType"
        val GA_RATE_US_DISMISS_BTN = "RATE_US_DISMISS_BTN"
        val GA_RATE_US_SUBMIT_BTN_STAR_ = "RATE_US_SUBMIT_BTN_STAR_"
        /**
         * Page stems in this group end in an underscore, so a joined suffix reads as a separate
         * word, for example "HOME_PAGE_" + "CLICK" gives "HOME_PAGE_CLICK".
         */
        val LANG_PAGE = "LANG_PAGE_"
        val APP_DETAILS_PAGE = "APP_DETAIL_"
        val ADS_DEFAULT_ID = "ADS_DEFAULT_ID_"
        val PERMISSION_PAGE = "PERMISSION_PAGE_"
        val BATCH_UNSI_PAGE = "BATCH_UNSI_PAGE_"
        val TUT_REMOTE_PAGE = "TUT_REMOTE_PAGE_"
        val TUT_SCREEN_PAGE = "TUT_SCREEN_PAGE_"
        val TV_REMOT_PAGE = "TV_REMOT_PAGE_"
        val HOME_PAGE = "HOME_PAGE_"
        val SCAN_PAGE = "SCAN_PAGE_"
        val TUT_WA_PAGE = "TUT_WA_PAGE_"
        val CUST_BROWSER_PAGE = "CUST_BROWSER_PAGE_"
        val TRANS_LAUNCH_PAGE = "TRANS_LAUNCH_PAGE_"
        val HELP_PAGE = "HELP_PAGE_"
        val ALL_MEDIA_PAGE = "ALL_MEDIA_PAGE_"
        val SETTING_PAGE = "SETTING_PAGE_"
        val SHOW_TOOL_PAGE = "SHOW_TOOL_PAGE_"
        val SETTINF_PAGE = "SETTINF_PAGE_"
        val APP_USES_PAGE = "APP_USES_PAGE_"
        /**
         * Ad-slot stems end in an underscore like the page stems, so "BANNER_FOOTER_" + IMPRESSION
         * yields "BANNER_FOOTER_IMPRESSION".
         */
        val BANNER_ADS = "BANNER_ADS_"
        val FULL_ADS = "FULL_ADS_"
        val BANNER_FOOTER = "BANNER_FOOTER_"
        val BANNER_HEADER = "BANNER_HEADER_"
        val BANNER_RECTANGLE = "BANNER_RECT_"
        val NATIVE_ADS = "NATIVE_ADS_"
        val NATIVE_MEDIUM = "NATIVE_MEDIUM_"
        val REQUEST = "REQUEST"
        val IMPRESSION = "IMPRESSION"
        val CLICK = "CLICK"
        /**
         * Unlike REQUEST, IMPRESSION and CLICK, this ends in an underscore, so a value appended to
         * it follows directly: "FAILED_WITH_CODE_" + 3 gives "FAILED_WITH_CODE_3".
         */
        val FAILED = "FAILED_WITH_CODE_"

        // Screen name mappings constants
        val PAGE_ID_SPLASH = "SPLASH_ACTI"
        /**
         * Holds "DashBoard" while GA_DASHBOARD further down holds "Dashboard"; because string
         * equality is case-sensitive, these are two distinct names.
         */
        val GA_MAIN_ACTIVITY = "DashBoard"
        val GA_PERMISSION_ACTIVITY = "PERMISSION_PAGE"
        val GA_DIALOG_IAP = "DIALOG_IAP"
        val GA_DIALOG_IAP_EXCEED = "DIALOG_IAP_EXCEED"
        val GA_DIALOG_BLOCK = "DIALOG_BLOCK"
        /**
         * GA_CALLER_FRAG further down holds the same text, "CALLER_FRAG", so either constant
         * yields an identical screen name.
         */
        val GA_CALLER_LIST = "CALLER_FRAG"
        val GA_CALL_PLAYER_COMPLETE = "CALL_PLAYER_COMPLETE"
        val GA_HOW_IT_WORK = "HOW_IT_WORK"
        val GA_EDIT_NUMBER = "EDIT_NUMBER"
        val GA_CALL_DETAILS_DELETE = "CALL_DETAILS_DELETE"
        val GA_LOG_DIALOG_DELETE = "LOG_DIALOG_DELETE"
        val GA_LOG_MANAGER = "LOG_MANAGER"

        val GA_CALLER_LOG_DELETE = "LOG_DELETE"
        val GA_SUCCESSFULLY_DELETE = "SUCCESS_DELETE"
        val GA_DASHBOARD_SLIDE_AD = "SLIDE_AD_PAGE"
        val GA_CALL_PLAYER = "CALL_PLAYER"

        val GA_RECORDED_FRAGMENT = "RECORDED_FRAG"
        val GA_RECORDED_FRAGMENT_NEW = "RECORDED_FRAG_NEW"

        val GA_DASHBOARD_PAGE = "DASHBOARD_PAGE"

        val GA_SETTINGS_FRAG = "SETTINGS_FRAG"

        val GA_CUSTOM_PROMPT_ACTIVITY = "CUST_PROMPT_ACTI"

        val GA_SELECTED_CONTACT_ACTIVITY = "SELECTED_CONTACT_ACTI"

        val GA_PASSWORD_PAGE_ACTIVITY = "PASSWORD_PG_ACTI"

        val GA_CLOUD_FRAG = "CLOUD_FRAG"

        val GA_RECORDING_VOICE = "REC_VOIC_FRAG"

        val GA_ADD_NUMBER_ACTIVITY = "ADD_NUMB_ACTI"

        val GA_BLOCK_LIST_HISTORY = "BLOCK_HIST"

        /**
         * Ends in an underscore, unlike the other screen names in this group, so any text joined
         * to it is kept apart from the stem.
         */
        val GA_BLOCKED_RECENT_LIST = "BLOCKED_RECENT_"

        val GA_DASHBOARD_PAGE_NEW = "DASHBOARD_NEW"

        // Page
        val GA_PLAYER_ACTIVITY = "PLAYER_ACTI"

        // Page
        val GA_BLOCK_LIST_VIEW = "BLOCK_LIST_VIEW"

        // Page
        val GA_LOCATION_FRAGMENT = "LOCATION_FRAG"

        // Page
        val GA_ADD_NOTE_ACTIVITY = "ADD_NOTE_ACTI"

        // Page
        val GA_BACKUP_ACTIVITY = "BACKUP_ACTIVITY"

        // Page
        val GA_BLOCK_CONTACT_ACTIVITY = "BLOCK_CONTACT_ACTIVITY"

        // Page
        val GA_BLOCK_NUMBER_ACTIVITY = "BLOCK_NUMB_ACTI"

        // Page
        val GA_BLOCKED_DETAILS_ACTIVITY = "BLOCKED_DETAILS_ACTI"

        // Page
        val GA_CALL_DETAILS_ACTIVITY = "CALL_DETAILS_ACTIVITY"

        // Page
        val GA_DIALPAD_ACTIVITY = "DIALPAD_ACTI"

        // Page
        val GA_EDIT_CALL_ACTIVITY = "EDIT_CALL_ACTI"

        // Page
        val GA_LANGUAGE_ACTIVITY = "LANGUAGE_ACTI"

        // Page
        val GA_SETTINGS_ACTIVITY = "SETTINGS_ACTI"

        // Page
        val GA_FRAG_ACTI = "FRAG_ACTIVITY"

        // Page
        val GA_BACKUP_DETAILS_ACTIVITY = "BACKUP_DETAILS_ACTI"

        // Page
        val GA_BLOCKED_CALL_LOGS = "BLOCKED_CALL_LOGS"

        // Page
        val GA_CALL_HISTORY = "CALL_HISTORY"

        // Page
        val GA_MORE_FRAGMENT = "MORE_FRAG"

        // Page
        val GA_CALLER_FRAG = "CALLER_FRAG"

        val GA_CALL_LOGS_BLOCK_FRAG = "LOGS_BLOCK_FRAG"

        // Page
        val GA_CONTACT_LIST = "CONTACT_BLOCK"

        // Page
        val GA_DASHBOARD = "Dashboard"

        /**
         * Lowercase action names sit beside capitalized category names. EVENT_AUTODELETE
         * "autodelete" and GA_AUTODELETE "Autodelete" differ only in case and so are different
         * strings.
         */
        val EVENT_CALLLOG = "calllog"
        val EVENT_CALLBLOCKER = "callblocker"
        val EVENT_AUTODELETE = "autodelete"

        val GA_AUTODELETE = "Autodelete"
        val EVENT_ADD = "add"

        val EVENT_LIST_ITEM_CLICK = "listitemclick"

        val GA_CALLBLOCK = "Callblock"

        val EVENT_ADD_CALLLOG = "addcalllog"
        val EVENT_ADD_CONTACT = "addcontact"

        val GA_CALLLOG = "Calllog"

        /**
         * Same text as EVENT_LIST_ITEM_CLICK, so the two constants produce identical event names.
         */
        val EVENT_LIST_ITEM_CLICK_CALLLOG = "listitemclick"

        val GA_CALLDETAILS = "Calldetail"

        val EVENT_EDIT_BUTTON = "editbutton"
        val GA_LANGUAGE_PAGE = "LANGUAGE_PAGE"

        /**
         * Mixed-case text, unlike the all-caps screen names above, so it does not equal an
         * all-caps spelling of the same words.
         */
        val GA_NOTIFICATION_UNINSTALL_APP = "Uninstall_APP"

    }
}
