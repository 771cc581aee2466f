/*
 * Receives a chat's messages for display and the file of a saved screenshot.
 */
package app.recovery2;

import com.dorvitra.whatsdelete.model.Conversation;

import java.io.File;
import java.util.List;

public interface ConversationView
{
    void showMessages(List<Conversation> messages);

    void onScreenshotSaved(File file);
}
