/*
 * Presenter that loads one chat by id and saves screenshots.
 */
package app.recovery2;

public interface ConversationPresenter extends BasePresenter
{
    void clear();

    void takeScreenshot();

    void loadConversation(String chatId);
}
