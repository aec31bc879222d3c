package core;

/**
 * Base class that app.base.BaseComponent extends. It was missing from the project; nothing uses a
 * member of it, so it declares none.
 */
public abstract class ComponentBase {
}
