/*
 * Holds the view ids of the delete dialog and two navigation ids.
 */
package resources;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Destination ids under the names the audios screen's helpers use. */
public final class ViewIds {
    public static final int resultDestination = R.id.recoverSuccessFragment;
    public static final int confirmButton = R.id.buttonYes;
    public static final int cancelButton = R.id.buttonNo;
    public static final int dialogTitle = R.id.heading;
    public static final int dialogMessage = R.id.content;
    /**
     * Unlike resultDestination, which is a fragment destination, this is the id of a global
     * navigation action.
     */
    public static final int successDestination = R.id.action_global_mainFragment;
}
