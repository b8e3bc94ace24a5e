/*
 * Receives each Directory found during a scan, one call per item.
 */
package renterix.me.lib.task;

import renterix.me.lib.model.Directory;

public abstract interface ItemCallback
{
  public abstract void onItem(Directory item);
}
