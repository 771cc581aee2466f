/*
 * Gives the audios screen's string resources names that say where each one is shown.
 */
package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** String ids under the names the audios screen's recover helper uses. */
public final class StringIds {
    public static final int audiosTitle = R.string.binding_audios;
    /**
     * These names describe the use, not the resource: countAndSizeFormat reads found_audios and
     * deleteDialogMessage reads msg_delete_selected_recoverd_files, so a resource renamed in XML
     * needs changing only here.
     */
    public static final int countAndSizeFormat = R.string.found_audios;
    public static final int selectedItemsTitle = R.string.label_selected;
    public static final int nothingSelected = R.string.msg_no_audios_selected_recovery;
    public static final int deleteDialogTitle = R.string.msg_delete_selected_title;
    public static final int deleteDialogMessage = R.string.msg_delete_selected_recoverd_files;
    public static final int deselectAllLabel = R.string.label_unselect_all;
    public static final int selectAllLabel = R.string.label_select_all;
    public static final int recoveredAudiosTitle = R.string.title_recovered_audios;
    public static final int recoveredSummary = R.string.label_number_of_files_recovered;
}
