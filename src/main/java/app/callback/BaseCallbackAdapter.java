/*
 * Abstract adapter that extends binder.AbstractCallback and adds no members of its own.
 */
package app.callback;

public abstract class BaseCallbackAdapter extends binder.AbstractCallback {
}
