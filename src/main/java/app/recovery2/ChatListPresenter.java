/*
 * Presenter for the chat list, adding cancellation and reload to attach.
 */
package app.recovery2;

public interface ChatListPresenter extends BasePresenter
{
    void clear();
    void refresh();
}
