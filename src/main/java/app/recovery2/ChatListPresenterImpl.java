/*
 * Loads the chat list from MessageRepository on an IO thread, reverses its order, and passes it to
 * a ChatListView on the main thread. attach stores the Context and starts the first load, refresh
 * repeats that load, and clear cancels repository work and disposes every subscription gathered in
 * the shared CompositeDisposable. attach has to run before refresh or clear, since both hand the
 * stored Context to MessageRepository.getInstance.
 */
package app.recovery2;

import android.content.Context;

import com.dorvitra.whatsdelete.model.Chat;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import app.repository.MessageRepository;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ChatListPresenterImpl implements ChatListPresenter
{
    public final ChatListView       view;
    public       CompositeDisposable disposables = new CompositeDisposable();
    public Context context;

    public ChatListPresenterImpl(ChatListView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        loadChatRooms();
    }

    @Override
    public void clear() {
        MessageRepository.getInstance(context).cancel();

        if (disposables != null) {
            if(!disposables.isDisposed()) {
                // A disposed CompositeDisposable disposes anything added later at once, so a
                // refresh after clear never reaches the view.
                disposables.dispose();
            }
        }
    }

    @Override
    public void refresh() {

        loadChatRooms();
    }

    public final void loadChatRooms() {

        // map sits after observeOn, so the reversal runs on the main thread just before showChats.
        MessageRepository.getInstance(context).getChats()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(list -> reverse(list))
        .subscribe(new Observer<List<Chat>>() {
            @Override
            public void onSubscribe(Disposable d) {

                disposables.add(d);
            }

            @Override
            public void onNext(List<Chat> chatList) {

                view.showChats(chatList);
            }

            @Override
            public void onComplete() {

            }

            // Errors end the stream without any call to the view.
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    public static List<Chat> reverse(List<Chat> list) {

        // Reverses the list in place and returns the same instance; [a, b, c] becomes [c, b, a].
        Collections.reverse(list);

        return list;
    }

    public static CompositeDisposable getDisposables(ChatListPresenterImpl presenter) {

        return presenter.disposables;
    }

    public static ChatListView getView(ChatListPresenterImpl presenter) {
        return presenter.view;
    }
}
