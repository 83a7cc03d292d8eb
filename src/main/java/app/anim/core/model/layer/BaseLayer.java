package app.anim.core.model.layer;

/**
 * A drawn layer of an animation, as ValueCallback.setLayer receives it.
 */
public abstract class BaseLayer<A, B> {
}
