/*
 * Declares an empty class with no fields or methods.
 */
package app.holder;

public class EmptyHolder {
}
