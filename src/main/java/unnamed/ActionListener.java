/*
 * Callback that a drawable invokes when it fires, passing itself as the source.
 */
package unnamed;

public interface ActionListener{
    void perform(Drawable drawable);
}
