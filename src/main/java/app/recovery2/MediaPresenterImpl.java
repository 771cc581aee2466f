/*
 * Scans media files through AppPaths on an IO thread and delivers each result list to a MediaView
 * on the main thread. attach stores the Context and at once loads every kind of media; loadMedia
 * instead picks one of four static emitters by MediaType. Every subscription goes into one
 * CompositeDisposable that clear disposes, and unlike the other presenters clear does not call
 * MessageRepository. Only the all-media scan uses the Context.
 */
package app.recovery2;

import android.content.Context;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.status.AppPaths;

import java.util.List;

import com.dorvitra.whatsdelete.model.MediaData;

public class MediaPresenterImpl implements MediaPresenter {
    public final MediaView          view;
    /**
     * Collects subscriptions from both loading paths so one clear call disposes them all.
     */
    public       CompositeDisposable disposables = new CompositeDisposable();
    public Context context;

    public MediaPresenterImpl(MediaView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        loadAllMedia();
    }

    @Override
    public void loadAllMedia() {

        // The emitter runs on an IO thread when subscribe is called, sending one list and then
        // completing.
        Observable.create(this::emitAllMedia)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<MediaData>>() {

            @Override
            public void onSubscribe(Disposable d) {

                disposables.add(d);
            }

            @Override
            public void onNext(List<MediaData> media) {

                // Lists from loadAllMedia and loadMedia both land in showMedia, so the view cannot
                // tell which request produced them.
                view.showMedia(media);
            }

            @Override
            public void onComplete() {

            }

            // An exception from the scan ends the stream here without reaching the view.
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void clear() {

        if (disposables != null) {
            if(!disposables.isDisposed()) {
                // After this, subscriptions added by later load calls are disposed at once, so
                // this presenter delivers nothing more.
                disposables.dispose();
            }
        }
    }

    private void emitAllMedia(Emitter<List<MediaData>> emitter) {

        // context is read here, on the IO thread, so it must already be stored when the load
        // starts, as attach does before calling loadAllMedia.
        List<MediaData> all = AppPaths.getAllMedia(context, AppPaths.basePath);
        emitter.onNext(all);
        emitter.onComplete();
    }

    /**
     * The static emitters read only AppPaths.basePath and need no Context.
     */
    public static void emitImages(Emitter<List<MediaData>> emitter) {

        List<MediaData> images = AppPaths.getImages(AppPaths.basePath);
        emitter.onNext(images);
        emitter.onComplete();
    }

    public static void emitVideos(Emitter<List<MediaData>> emitter) {

        List<MediaData> videos = AppPaths.getVideos(AppPaths.basePath);
        emitter.onNext(videos);
        emitter.onComplete();
    }
    public static void emitVoices(Emitter<List<MediaData>> emitter) {

        List<MediaData> voices = AppPaths.getVoices(AppPaths.basePath);
        emitter.onNext(voices);
        emitter.onComplete();
    }

    public static void emitDocs(Emitter<List<MediaData>> emitter) {

        List<MediaData> docs = AppPaths.getDocs(AppPaths.basePath);
        emitter.onNext(docs);
        emitter.onComplete();
    }

    /**
     * Enum constants compare by identity; a null mediaType matches no branch and loads nothing.
     * The four branches differ only in the emitter they subscribe to.
     */
    @Override
    public void loadMedia(MediaType mediaType) {

        if (mediaType == MediaType.TYPE_IMAGE) {

            Observable.create(MediaPresenterImpl::emitImages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<MediaData>>() {

                @Override
                public void onSubscribe(Disposable d) {

                    disposables.add(d);
                }

                @Override
                public void onNext(List<MediaData> media) {

                    view.showMedia(media);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
        else if (mediaType == MediaType.TYPE_VIDEO) {

            Observable.create(MediaPresenterImpl::emitVideos)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<MediaData>>() {

                @Override
                public void onSubscribe(Disposable d) {

                    disposables.add(d);
                }

                @Override
                public void onNext(List<MediaData> media) {

                    view.showMedia(media);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
        else if (mediaType == MediaType.TYPE_VOICE) {

            Observable.create(MediaPresenterImpl::emitVoices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<MediaData>>() {

                @Override
                public void onSubscribe(Disposable d) {

                    disposables.add(d);
                }

                @Override
                public void onNext(List<MediaData> media) {

                    view.showMedia(media);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
        else if (mediaType == MediaType.TYPE_DOCS) {

            // Only the docs branch logs the base path before scanning.
            System.out.println("MediaPresenter.loadMedia "+AppPaths.basePath);

            Observable.create(MediaPresenterImpl::emitDocs)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<MediaData>>() {

                @Override
                public void onSubscribe(Disposable d) {

                    disposables.add(d);
                }

                @Override
                public void onNext(List<MediaData> media) {

                    view.showMedia(media);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    /**
     * Returns the shared container itself, so disposing it through here has the same effect as
     * clear.
     */
    public static CompositeDisposable getDisposables(MediaPresenterImpl presenter) {
        return presenter.disposables;
    }

    public static MediaView getView(MediaPresenterImpl presenter) {
        return presenter.view;
    }
}
