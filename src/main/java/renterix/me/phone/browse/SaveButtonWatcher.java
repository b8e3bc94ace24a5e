/*
 * Once bindSaveItem attaches it to the IP field, it toggles the save menu item's enabled state and
 * check icon after every edit.
 */
package renterix.me.phone.browse;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import ikey.ayukyo.kuaidianxa.R;

/**
 * Disables the save action until the IP field contains a value.
 */
final class SaveButtonWatcher implements TextWatcher {
    final ServerEditView form;

    SaveButtonWatcher(ServerEditView form) {
        this.form = form;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String value = s.toString();
        // The text is trimmed first, so input made only of spaces counts as empty and disables
        // saving.
        if (TextUtils.isEmpty(value != null ? value.trim() : value)) {
            form.saveItem.setEnabled(false);
            form.saveItem.setIcon(R.drawable.check_false);
            return;
        }
        form.saveItem.setEnabled(true);
        form.saveItem.setIcon(R.drawable.check_true);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
