package renterix.me.phone.browse;

import android.view.View;

/**
 * Shifts the name field's left padding past its label whenever its focus changes.
 */
final class NameFocusListener implements View.OnFocusChangeListener {
    final MediaSourceDialog owner;

    NameFocusListener(MediaSourceDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focusGained) {
        // Applied on both gaining and losing focus, so the name text always clears the title label
        // by 2 pixels.
        int paddingLeft = owner.titleText.getRight() + 2;
        owner.nameEdit.setPadding(paddingLeft, 0, 7, 0);
    }
}
