/*
 * Stand-in for Cling 1.x's BrowseFlag (Cling is not served): named as jUPnP's, which the browse
 * sends.
 */
package org.teleal.cling.support.model;

/**
 * Lists only DIRECT_CHILDREN, unlike Cling's BrowseFlag, which also has METADATA.
 */
public enum BrowseFlag {
    DIRECT_CHILDREN
}
