/*
 * Presenter that loads all media or one MediaType, and cancels loading.
 */
package app.recovery2;

public interface MediaPresenter extends BasePresenter {
    void loadMedia(MediaType mediaType);

    void clear();

    void loadAllMedia();
}
