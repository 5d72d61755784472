/*
 * Single-method callback that reports the int index of a selected item.
 */
package adapters;

public interface IndexListener {
   void onSelected(int index);
}
