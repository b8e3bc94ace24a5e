/*
 * Stand-in for Cling 1.x's STAllHeader (Cling is not served): jUPnP's "ssdp:all" search target.
 */
package org.teleal.cling.model.message.header;

public class STAllHeader extends org.jupnp.model.message.header.STAllHeader {
}
