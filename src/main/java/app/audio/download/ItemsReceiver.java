/*
 * Implemented by anything that accepts a list of items of type E.
 */
package app.audio.download;

import java.util.List;

public abstract interface ItemsReceiver<E>
{
  public abstract void setItems(List<? extends E> items);
}
