package renterix.me.phone.view;

/**
 * Empty interface declaring no methods or constants.
 */
public interface ViewMarker {

}
