/*
 * Lets a view holder reset its state for a given position.
 */
package app.ui.callback;

public interface Unbindable {
    void unbind(int position);
}
