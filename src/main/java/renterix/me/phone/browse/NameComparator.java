/*
 * Orders Directory entries by name, ignoring case; VideoController.sortList uses it. An argument
 * that is not a Directory fails the cast, and compare does not read the controller field.
 */
package renterix.me.phone.browse;

import java.util.Comparator;

import renterix.me.lib.model.Directory;

final class NameComparator implements Comparator<Object> {

    final VideoController controller;

    NameComparator(VideoController controller){
        this.controller = controller;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        Directory mPicItem1 = (Directory) object1;
        Directory mPicItem2 = (Directory) object2;
        return mPicItem1.getName().compareToIgnoreCase(mPicItem2.getName());
    }

}
