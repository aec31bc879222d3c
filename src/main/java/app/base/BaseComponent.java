package app.base;

import core.ComponentBase;

/**
 * A structural base for components.
 */
public abstract class BaseComponent extends ComponentBase {}
