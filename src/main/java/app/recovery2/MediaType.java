/*
 * Kinds of media loadable one at a time; allTypes returns a new array each call.
 */
package app.recovery2;

public enum MediaType {
    TYPE_IMAGE,
    TYPE_VIDEO,
    TYPE_VOICE,
    TYPE_DOCS
    ;

    public static MediaType[] allTypes() {
        return new MediaType[] {TYPE_IMAGE, TYPE_VIDEO, TYPE_VOICE, TYPE_DOCS};
    }
}
