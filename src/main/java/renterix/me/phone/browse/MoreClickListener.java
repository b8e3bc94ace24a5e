package renterix.me.phone.browse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * More button of the prompt shown when no server answers: opens the server's user guide, as the
 * server list's "more details" link does.
 */
final class MoreClickListener implements View.OnClickListener {

    final AbstractController controller;

    MoreClickListener(AbstractController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("http://www.mediaserver.example/user_guide/server"));
        controller.activity.startActivity(intent);
    }
}
