/*
 * Fetches one chat from MessageRepository off the main thread and hands its messages to a
 * ConversationView, and saves the visible window as a JPEG file. attach only stores the Context;
 * nothing loads until loadConversation is called with a chat id, and that same Context is what
 * clear passes to the repository. takeScreenshot casts the stored Context to Activity, so it needs
 * attach to have received an Activity. Neither path reports a failure to the view.
 */
package app.recovery2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import io.reactivex.rxjava3.disposables.Disposable;
import app.repository.MessageRepository;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.dorvitra.whatsdelete.model.Chat;

import java.io.File;
import java.io.FileOutputStream;

public class ConversationPresenterImpl implements ConversationPresenter
{
    public final ConversationView view;
    public Disposable disposable;
    public Context context;


    public ConversationPresenterImpl(ConversationView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {

        this.context = context;
    }

    @Override
    public void clear() {

        MessageRepository.getInstance(context).cancel();

        if (disposable != null) {
            if(!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void loadConversation(String chatId) {

        loadMessages(context, chatId);
    }

    public final void loadMessages(Context context, String chatId) {

        MessageRepository.getInstance(context).getChat(chatId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Chat>() {

            @Override
            public void onSubscribe(Disposable d) {

                // Each load replaces this reference, so clear disposes only the latest
                // subscription.
                disposable = d;
            }

            @Override
            public void onNext(Chat chat) {

                // The count is used only for the log line below.
                int total = chat.getAllMessages().size();

                System.out.println("ConversationPresenter.onNext total message count="+ total);

                view.showMessages(chat.getAllMessages());
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable t) {}
        });
    }

    @Override
    public void takeScreenshot() {

        try {

            // Folder path relative to the external storage root; mkdirs also creates any missing
            // parent folders.
            File dir = new File(Environment.getExternalStorageDirectory()
                    , "All File Recovery/WhatsDelete/ScreenShots");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            View v1 = ((Activity)context).getWindow().getDecorView().getRootView();
            // createBitmap copies the drawing cache, so the bitmap stays usable after the cache is
            // switched off on the next line.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);



            // The millisecond timestamp keeps file names distinct between captures.
            File imageFile = new File(dir, "IMG_"+System.currentTimeMillis() + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Reached only after the file is written and closed; any Throwable before this,
            // including OutOfMemoryError, is printed and the view is not called.
            view.onScreenshotSaved(imageFile);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    public static ConversationView getView(ConversationPresenterImpl presenter) {
        return presenter.view;
    }

    public static void setDisposable(ConversationPresenterImpl presenter, Disposable disposable) {
        presenter.disposable = disposable;
    }
}
