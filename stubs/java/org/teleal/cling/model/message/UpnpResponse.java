/*
 * Stand-in for Cling 1.x's UpnpResponse (Cling is not served): the type a Browse failure hands on;
 * its one reader, FileBrowseCallback, reads nothing of it.
 */
package org.teleal.cling.model.message;

public class UpnpResponse {
}
