/*
 * Display callback that receives the chat list a presenter has loaded.
 */
package app.recovery2;

import com.dorvitra.whatsdelete.model.Chat;

import java.util.List;

public interface ChatListView
{
    void showChats(List<Chat> chatList);
}
