package app.status;

import java.util.Collections;
import java.util.List;

/** Lists the chat part keeps for the package receiver. */
public final class Preferences {
    private Preferences() {
    }

    /**
     * The messaging apps whose capture is switched on as soon as they are installed: the one whose
     * notifications ChatService reads.
     */
    public static List<String> getPendingPackages() {
        return Collections.singletonList("com.whatsapp");
    }
}
