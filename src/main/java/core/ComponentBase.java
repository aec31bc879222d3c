package core;

/**
 * Base class that app.base.BaseComponent extends. Nothing uses a member of it, so it declares
 * none.
 */
public abstract class ComponentBase {
}
