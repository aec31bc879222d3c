/*
 * Lists Java's declaration modifier keywords as enum constants.
 */
package app.modifier;

public enum Modifier {
    PUBLIC, PROTECTED, PRIVATE,
    ABSTRACT, DEFAULT,
    STATIC, FINAL,
    TRANSIENT, VOLATILE,
    SYNCHRONIZED,
    NATIVE,
    STRICTFP;
}
