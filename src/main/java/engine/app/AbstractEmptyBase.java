/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package engine.app;

public abstract class AbstractEmptyBase {
}
