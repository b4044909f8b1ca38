/*
 * Maps one element to the text joinTo appends in its place.
 */
package e2;

/** Gives an element's text for joinTo and joinToString. */
public interface Transform {
    CharSequence invoke(Object element);
}
